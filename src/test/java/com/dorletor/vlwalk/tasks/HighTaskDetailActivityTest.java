package com.dorletor.vlwalk.tasks;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.HighTaskDetailActivity;
import com.dorletor.vlwalk.view.activity.MyHighTaskActivity;
import com.dorletor.vlwalk.view.activity.ShowImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A high-reward task's detail (HighTaskDetailActivity): its steps, the proof screenshot, handing it in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighTaskDetailActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenshotIsPickedCompressedAndHandedInForReview() throws Exception {
        String token = TaskCalls.register(server, app);
        HighTaskDetailActivity detail = open(2);
        assertEquals("Follow the official account", detail.binding.taskTitle.getText().toString());
        assertEquals("1. Follow the official account|Follow and send a screenshot|2. Upload a screenshot as proof|" + app.getString(R.string.task_pick_proof),
                TaskActivityTest.shown(detail.binding.stepsLayout).trim().replace("\n", "|"));

        File shot = screenshot();
        pick(detail, shot);
        assertTrue(detail.presenter.proofPath, detail.presenter.proofPath.startsWith(app.getCacheDir() + "cropped"));
        assertTrue(new File(detail.presenter.proofPath).length() < shot.length());
        assertNotNull(((ImageView) detail.findViewById(R.id.proof_image)).getDrawable());

        detail.binding.submitButton.performClick();
        idle();
        assertEquals(app.getString(R.string.task_submitted), ShadowToast.getTextOfLatestToast());
        assertEquals("AUDITING", TaskCalls.state(server, token, 2));
        assertTrue(detail.isFinishing());
        Intent mine = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyHighTaskActivity.class.getName(), mine.getComponent().getClassName());
        MyHighTaskActivity tasks = Robolectric.buildActivity(MyHighTaskActivity.class, mine).setup().get();
        idle();
        assertEquals("verify_tab", tasks.binding.tabHost.getCurrentTabTag());
        RecyclerView list = tasks.binding.tabHost.getCurrentView().findViewById(R.id.recycler_view);
        assertEquals("Follow the official account", ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void submittingWithoutAProofIsRefused() throws Exception {
        String token = TaskCalls.register(server, app);
        HighTaskDetailActivity detail = open(3);
        detail.binding.submitButton.performClick();
        idle();
        assertEquals(app.getString(R.string.task_no_proof), ShadowToast.getTextOfLatestToast());
        assertEquals("TODO", TaskCalls.state(server, token, 3));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aStepImageOpensFullScreen() throws Exception {
        TaskCalls.register(server, app);
        HighTaskDetailActivity detail = open(1);
        ViewGroup firstStep = (ViewGroup) detail.binding.stepsLayout.getChildAt(0);
        firstStep.findViewById(R.id.step_image).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), full.getComponent().getClassName());

        ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, full).setup().get();
        idle();
        assertEquals(server.getBaseUrl() + "img/task-1.png", image.images.get(0));
        assertEquals("1/1", image.binding.indexText.getText().toString());
        // The picture is fetched and shown.
        assertNotNull(((ImageView) image.binding.viewPager.getChildAt(0)).getDrawable());
        image.binding.viewPager.getChildAt(0).performClick();
        assertTrue(image.isFinishing());
    }

    /** The detail screen as the high tab opens it. */
    private HighTaskDetailActivity open(int taskId) {
        Intent intent = new Intent(app, HighTaskDetailActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("operate", "new");
        HighTaskDetailActivity detail = Robolectric.buildActivity(HighTaskDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** A large screenshot file (noise does not compress, so it is well over Luban's 200 KB). */
    private File screenshot() throws Exception {
        int[] pixels = new int[1080 * 1920];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        File shot = new File(app.getExternalFilesDir(null), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(pixels, 1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    /**
     * The user taps "pick" and chooses the file in Android's gallery: the gallery answers a media
     * Uri, whose DATA column (Android's media store) is the file's path.
     */
    private void pick(HighTaskDetailActivity detail, File shot) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.pick_button).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        MediaStoreRows.path = shot.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 50 && detail.presenter.proofPath == null; i++) idle();
    }

    /** Android's media store: the picked image's row, whose DATA column is its file's path. */
    public static class MediaStoreRows extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{path});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
