package app.profile;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.green.GreenNinePanEntity;
import com.google.gson.Gson;

import java.util.Random;

import app.common.DateUtils;
import app.common.Prefs;
import app.databinding.GreenActivityNinePanBinding;
import app.main.core.mvp.view.contract.NinePanView;

/**
 * Green-mode lucky draw: eight prizes round a start button, no coins spent or won. The draws of
 * the day are kept as a GreenNinePanEntity (day, count) in the preferences.
 */
public class NinePanPresenter {
    public static final String PREF_DRAWS = "green_nine_pan";
    public static final int DAILY_DRAWS = 3;

    public Context context;
    public NinePanView view;
    public GreenActivityNinePanBinding binding;

    public final ObservableField<Integer> selectedIndex = new ObservableField<>();
    public final ObservableField<String> countText = new ObservableField<>();
    public final ObservableField<String> resultText = new ObservableField<>();
    public final ObservableField<Integer> resultVisibility = new ObservableField<>();

    private final Random random = new Random();

    public NinePanPresenter(Context context, NinePanView view, GreenActivityNinePanBinding binding) {
        this.context = context;
        this.view = view;
        this.binding = binding;
        selectedIndex.set(-1);
        resultVisibility.set(View.GONE);
        showCount(todayDraws().getCount());
    }

    public String[] prizes() {
        return context.getResources().getStringArray(R.array.green_nine_pan_prizes);
    }

    public GreenNinePanEntity todayDraws() {
        String today = DateUtils.today();
        GreenNinePanEntity entity = null;
        try {
            entity = new Gson().fromJson(Prefs.getString(context, PREF_DRAWS, ""), GreenNinePanEntity.class);
        } catch (Exception e) {
        }
        if (entity == null || !today.equals(entity.getCurDate())) {
            entity = new GreenNinePanEntity(today, 0);
        }
        return entity;
    }

    public void onDrawClick(View v) {
        GreenNinePanEntity entity = todayDraws();
        if (entity.getCount() >= DAILY_DRAWS) {
            Toast.makeText(context, R.string.green_nine_pan_no_chance, Toast.LENGTH_SHORT).show();
            return;
        }
        entity.setCount(entity.getCount() + 1);
        Prefs.putString(context, PREF_DRAWS, new Gson().toJson(entity));
        showCount(entity.getCount());

        String[] prizes = prizes();
        int index = random.nextInt(prizes.length);
        selectedIndex.set(index);
        resultText.set(prizes[index]);
        resultVisibility.set(View.VISIBLE);
    }

    public void onReceiveClick(View v) {
        hideResult();
        view.openAwardPage();
    }

    public void onBackClick(View v) {
        view.back();
    }

    public void hideResult() {
        resultVisibility.set(View.GONE);
        selectedIndex.set(-1);
    }

    private void showCount(int used) {
        countText.set(context.getString(R.string.green_nine_pan_count, Math.max(0, DAILY_DRAWS - used)));
    }
}
