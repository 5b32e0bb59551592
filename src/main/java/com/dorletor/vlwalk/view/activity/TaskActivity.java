/*
 * Shows three task tabs (everyday, new and high) in a fragment TabHost, and restyles the tab
 * indicators on each change. On the high tab it also shows a button to the user's high tasks and a
 * looping ticker animation. A tip line rotates through a list every three seconds, driven by a
 * Timer whose task posts text updates to the main-thread handler. TaskMessageHandler turns message
 * codes into high-tab show and hide actions and tip updates. Result code 601 refreshes the
 * everyday fragment, 6666 switches to the high tab, and saved fragment state is dropped on create
 * and on save.
 */
package com.dorletor.vlwalk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.components.TaskTabItemView;

import app.common.EventCollector;
import app.common.Prefs;
import app.config.PrefKeys;
import app.databinding.ActivityTaskBinding;
import app.fragment.HighTaskFragment;
import app.fragment.RewardTaskFragment;
import app.fragment.TaskFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TaskActivity extends BaseActivity {
  public Context context;
  public ActivityTaskBinding binding;

  /**
   * Matches the tab tags passed to addTab and is updated on every tab change.
   */
  public String currentTab = "everyday_tab";
  public TaskTabItemView everydayTab;
  public TaskTabItemView newTab;
  public TaskTabItemView highTab;

  /**
   * Together with currentTab, this decides whether the high-tab ticker animation plays.
   */
  public boolean highTabVisible = false;

  public ArrayList<String> tips;
  /**
   * Grows on every tick and is reduced modulo the list size when it is read.
   */
  public int tipIndex;

  public Timer timer;
  public TimerTask timerTask;
  public Handler handler;
  private static final int MSG_SHOW_HIGH_TAB = 9003;
  private static final int MSG_HIDE_HIGH_TAB = 9005;
  private static final int MSG_SET_TIPS = 9004;

  /**
   * Holds the activity through a WeakReference so queued messages do not keep a destroyed activity
   * alive.
   */
  public static class TaskMessageHandler extends Handler {
    public final WeakReference<TaskActivity> activityRef;

    public TaskMessageHandler(TaskActivity activity) {
      activityRef = new WeakReference<TaskActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      TaskActivity taskActivity = activityRef.get();
      super.handleMessage(msg);
      // Once the activity has been collected, the message is dropped.
      if (taskActivity != null) {
        switch (msg.what) {
          case MSG_SHOW_HIGH_TAB:
            taskActivity.setHighTabVisible(true);
            TaskActivity.runHighTabAnimation(taskActivity);
            break;
          case MSG_SET_TIPS:
            // The tip list comes from the message data under "log"; setTips then restarts the
            // rotation.
            TaskActivity.applyTips(taskActivity, msg.getData().getStringArrayList("log"));
            break;
          case MSG_HIDE_HIGH_TAB:
            taskActivity.setHighTabVisible(false);
            // Hiding also clears the ticker view, so the animation stops at once.
            TaskActivity.hideTipsFrom(taskActivity);
            break;
          default:
        }
      }
    }
  }

  public static void runHighTabAnimation(TaskActivity activity) {
    activity.playHighTabAnimation();
  }

  public static void applyTips(TaskActivity activity, ArrayList<String> tips) {
    activity.setTips(tips);
  }

  public static void hideTipsFrom(TaskActivity activity) {
    activity.hideTipsView();
  }

  public static ActivityTaskBinding getBinding(TaskActivity activity) {
    return activity.binding;
  }

  public static Handler getHandler(TaskActivity activity) {
    return activity.handler;
  }

  public static ArrayList<String> getTips(TaskActivity activity) {
    return activity.tips;
  }

  public static int nextTipIndex(TaskActivity activity) {
    // Post-increment: returns the current index, then advances it for the next tick.
    return activity.tipIndex++;
  }

  public static boolean isHighTabVisible(TaskActivity activity) {
    return activity.highTabVisible;
  }

  @Override
  public boolean shouldClearFragmentState() {
    // Returning true makes onCreate and onSaveInstanceState remove the saved fragment state, so
    // the TabHost recreates fragments instead of restoring them.
    return true;
  }

  public final void setTips(ArrayList<String> tips) {
    // The timer is stopped before being restarted so that only one task runs. Rotation starts
    // again at index 0, and a null or empty list leaves it stopped.
    this.tips = tips;
    stopTipTimer();
    startTipTimer();
  }

  public final void addTab(
      String tabName,
      TaskTabItemView currentTabView,
      Class<?> content
  ) {
    // The tab tag also names the fragment; refreshEverydayTab finds the everyday fragment by
    // "everyday_tab".
    TabHost.TabSpec tab = binding.tabHost.newTabSpec(tabName);
    tab.setIndicator(currentTabView);
    binding.tabHost.addTab(tab, content, null);
  }

  public final void hideTipsView() {
    binding.highTaskAnimView.clearAnimation();
    binding.highTaskAnimView.setVisibility(View.GONE);
  }

  public static Context getContext(TaskActivity activity) {
    return activity.context;
  }


  private void onTabSelected(String tabId) {
    currentTab = tabId;
    updateTabState(tabId);
  }

  /**
   * Any unknown id is ignored. Leaving the high tab hides the ticker and its button.
   */
  public final void updateTabState(String id) {
    switch (id) {
      case "everyday_tab":
        everydayTab.stateSelected();
        newTab.stateNormal();
        highTab.stateNormal();
        binding.myHighTaskButton.setVisibility(View.GONE);
        hideTipsView();
        break;

      case "new_tab":
        everydayTab.stateNormal();
        newTab.stateSelected();
        highTab.stateNormal();
        binding.myHighTaskButton.setVisibility(View.GONE);
        hideTipsView();
        break;

      case "high_tab":
        everydayTab.stateNormal();
        newTab.stateNormal();
        highTab.stateSelected();
        binding.myHighTaskButton.setVisibility(View.VISIBLE);
        // Entering the high tab starts the ticker only if highTabVisible is already true.
        playHighTabAnimation();
        break;

      default:
        break;
    }
  }

  public void selectHighTabDelayed() {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Index 2 is the high tab, the third tab added in onCreate. Setting it fires the change
        // listener, so onTabSelected updates the indicators.
        binding.tabHost.setCurrentTab(2); // 触发 tab 点击事件
      }
    }, 100);
  }

  public void setHighTabVisible(boolean visible) {
    this.highTabVisible = visible;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 601:
        if (resultCode == RESULT_OK) {
          refreshEverydayTab();
        }
        break;
      case 6666:
        if (resultCode == RESULT_OK) {
          selectHighTabDelayed();
        }
        break;
      default:
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState != null && shouldClearFragmentState()) {
      // Removed before super.onCreate, so the superclass never restores the old fragments.
      savedInstanceState.remove("android:support:fragments");
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_task);
    context = this;

    binding.tabHost.setup(this, getSupportFragmentManager(), R.id.task_realtabcontent);

    everydayTab = new TaskTabItemView(context);
    everydayTab.setUp(R.string.everyday_item);
    addTab("everyday_tab", everydayTab, TaskFragment.class);

    newTab = new TaskTabItemView(context);
    newTab.setUp(R.string.new_item);
    addTab("new_tab", newTab, RewardTaskFragment.class);

    highTab = new TaskTabItemView(context);
    highTab.setUp(R.string.high_item);
    addTab("high_tab", highTab, HighTaskFragment.class);

    // The initial indicator state is applied by hand because the change listener is attached only
    // on the next line.
    updateTabState(currentTab);

    binding.tabHost.setOnTabChangedListener(this::onTabSelected);

    binding.myHighTaskButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventCollector.getInstance(getContext(TaskActivity.this)).track(
            "1002",
            "bbw_zzz_rwz",
            System.currentTimeMillis() + "",
            null,
            null,
            null,
            null,
            null
        );

        String token = Prefs.getString(getContext(TaskActivity.this), PrefKeys.TOKEN, "");
        // A missing or empty token sends the user to login. Otherwise MyHighTaskActivity opens
        // with request code 6666, and an OK result switches to the high tab.
        if (token == null || "".equals(token)) {
          Intent intent = new Intent(getContext(TaskActivity.this), LoginActivity.class);
          startActivity(intent);
        } else {
          Intent intent = new Intent(getContext(TaskActivity.this), MyHighTaskActivity.class);
          startActivityForResult(
              intent, 6666
          );
        }
      }
    });

    // The timer's text updates are posted through this handler, so it has to exist before
    // startTipTimer runs.
    handler = new Handler();

    binding.tipsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        // Each switcher child is a 12sp white single-line label, cut with an ellipsis at the end.
        TextView t = new TextView(getContext(TaskActivity.this));
        t.setTextSize(12);
        t.setSingleLine();
        t.setLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(getContext(TaskActivity.this).getResources().getColor(R.color.white));
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams tv = new FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        tv.gravity = Gravity.CENTER;
        t.setLayoutParams(tv);
        return t;
      }
    });

    binding.backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onDestroy() {
    // Stops the timer and drops any posted updates, so no text is set after the activity is
    // destroyed.
    stopTipTimer();
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public final void playHighTabAnimation() {
    // Plays only on the high tab while highTabVisible is true.
    if (currentTab == "high_tab" && highTabVisible) {
      binding.highTaskAnimView.setVisibility(View.VISIBLE);
      Animation animation = AnimationUtils.loadAnimation(context, R.anim.ticker_enter);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // On each end the animation is reloaded and restarted while both conditions still hold,
          // which makes a continuous loop. The loop stops once the tab changes or the flag turns
          // false.
          if (currentTab == "high_tab" && isHighTabVisible(TaskActivity.this)) {
            Animation repeatAnimation = AnimationUtils.loadAnimation(
                getContext(TaskActivity.this),
                R.anim.ticker_enter
            );
            // The same listener is reused, so each new run checks the conditions again when it
            // ends.
            repeatAnimation.setAnimationListener(this);
            TaskActivity.getBinding(TaskActivity.this).highTaskAnimView.startAnimation(repeatAnimation);
          }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      binding.highTaskAnimView.startAnimation(animation);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null && shouldClearFragmentState()) {
      outState.remove("android:support:fragments");
    }
  }

  public void refreshEverydayTab() {
    try {
      // If the fragment is missing or is not a TaskFragment, the exception is swallowed and no
      // refresh happens.
      TaskFragment taskFragment = (TaskFragment) getSupportFragmentManager()
          .findFragmentByTag("everyday_tab");
      taskFragment.presenter.refresh(false);
    } catch (Exception e) {
    }
  }

  /**
   * 停止定时器
   */
  public final void stopTipTimer() {
    if (timer != null) {
      // A cancelled Timer cannot be scheduled again, so it is cleared and startTipTimer creates a
      // new one.
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
  }

  public final void startTipTimer() {
    // A task is built only when none exists, the tip list is non-empty and binding is set.
    if (timerTask == null) {
      if (tips != null && tips.size() > 0) {
        if (binding != null) {
          // Rotation restarts from the first tip whenever a new task is built.
          tipIndex = 0;
          timerTask = new TimerTask() {
            @Override
            public void run() {
              // The Timer runs on its own thread, so the text change is posted to the handler's
              // thread.
              TaskActivity.getHandler(TaskActivity.this).post(
                  ()-> {
                    // With three tips, the ticks show tips 0, 1, 2, 0, 1 and so on.
                    TaskActivity.getBinding(TaskActivity.this).tipsSwitcher.setText(
                        TaskActivity.getTips(TaskActivity.this).get(
                            TaskActivity.nextTipIndex(TaskActivity.this) % TaskActivity.getTips(
                                TaskActivity.this).size())
                    );
                  }
              );
            }
          };
        }
      }
    }

    if (timerTask != null && timer == null) {
      timer = new Timer();
      // The first tick runs at once (0 ms delay), then every 3000 ms.
      timer.schedule(timerTask, 0l, 3000l);
    }
  }
}
