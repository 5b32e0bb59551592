/*
 * Reads a text asset into a single string.
 */
package app.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public AssetReader(){}

    /**
     * Lines are joined without their line breaks, so "a\nb" becomes "ab". If opening or reading
     * fails, whatever was read so far is returned, possibly "".
     */
    public String readAsset(Context context, String fileName){
        StringBuilder sb = new StringBuilder();
        String line;
        AssetManager assetManager = context.getAssets();
        try (InputStreamReader in  = new InputStreamReader(assetManager.open(fileName));
             BufferedReader bufferedReader = new BufferedReader(in)) {
            while((line=bufferedReader.readLine()) != null){
                sb.append(line);
            }
        } catch (IOException e) {
        }
        return sb.toString();
    }
}
