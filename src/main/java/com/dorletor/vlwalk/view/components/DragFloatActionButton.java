/*
 * Floating reward button that the user can drag inside its parent and that slides to the nearer
 * side edge on release. It inflates its own layout and puts its round progress view into the
 * shared static AppConfig.progress. It then registers an end listener on that view. When the
 * progress finishes, the red-packet image plays a one-shot GIF and then shows the opened image and
 * an animated finger, while the coin text pops in. Award data comes from getAward. Its network
 * request is tracked in a CompositeDisposable, which is cleared on detach and reissued on the next
 * attach.
 */
package com.dorletor.vlwalk.view.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;

import app.common.RequestSigner;
import app.config.AppConfig;
import app.data.remote.ApiManager;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TreeMap;

public class DragFloatActionButton extends RelativeLayout {

    /**
     * Root returned by inflate with this view as parent, so it is this view itself; child lookups
     * go through it.
     */
    private View inflate;
    /**
     * True once a move in the current gesture went past slop. It is reset on each down and on any
     * move within slop, and read on up to decide whether to swallow the event.
     */
    private boolean isDrag;
    /**
     * Raw screen coordinates of the last accepted touch point. They are updated on down and only
     * on moves that actually moved the view, so moves within slop add up until they pass it.
     */
    private int lastX, lastY;
    /**
     * Parent size taken on each down; a zero or negative value turns moves into no-ops.
     */
    private int parentWidth;
    private int slop;
    private ImageView imgHongbao;
    private View viewBg;
    private TextView txtCoin;
    /**
     * Filled by each successful getAward response; renderView fetches again if it is still null
     * when the progress ends.
     */
    private String adv;//广告

    //获取广告
    public String getAdv() {
        return adv;
    }

    public void setAdv(String adv) {
        this.adv = adv;
    }


    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate = inflate(getContext(), R.layout.drag_float_action_btn, this);
        imgHongbao = inflate.findViewById(R.id.img_hongbao);
        viewBg = inflate.findViewById(R.id.view_bg);
        imgFinger = inflate.findViewById(R.id.img_finger);
        layoutText = inflate.findViewById(R.id.view_text);
        txtCoin = inflate.findViewById(R.id.txt_coin);

        // Must come before renderView, which registers its listener on whatever AppConfig.progress
        // holds; a failure there is swallowed by renderView's catch, leaving the reward sequence
        // unwired.
        AppConfig.progress = inflate.findViewById(R.id.roundProgress);
        renderView(inflate, context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Paging touch slop in pixels for this density; moves no farther than this from the last
        // accepted point don't count as a drag.
        slop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    private int parentHeight;
    private CompositeDisposable compositeDisposable;
    /**
     * Set when detach cleared the award request, so that the next attach asks again.
     */
    private boolean awardCancelled;
    private LinearLayout layoutText;
    private ImageView imgFinger;

    /**
     布局是否可以拖拽
     */
    private boolean isDrag() {
        return isDrag;
    }

    /**
     重置，红包的状态
     */
    public void setStart() {
        imgHongbao.setImageResource(R.mipmap.icon_start_one_hongbao);
        layoutText.clearAnimation();
        layoutText.setVisibility(INVISIBLE);
        imgFinger.clearAnimation();
        imgFinger.setVisibility(INVISIBLE);
        // Points the shared static back to this button's own progress view before showing it and
        // restarting it from zero.
        AppConfig.progress = inflate.findViewById(R.id.roundProgress);
        AppConfig.progress.setVisibility(VISIBLE);
        AppConfig.progress.setProgress(0f,false,0,0f);
        AppConfig.progress.setNowAnimation(true);

        // Every reset asks for the next award (told, not paid). The result replaces adv and the
        // coin text.
        getAward();
    }

    //获取奖励
    public void getAward() {
        // Signs a new TreeMap of parameters and builds the award request. The call runs on the io
        // scheduler and its result is delivered on the main thread, where the views below may be
        // touched.
        Observable<BaseEntity<GetAwardEntity>> getAwardObservable = ApiManager.getTodoListApi().getAward(RequestSigner.sign(new TreeMap<>()));
        // Created lazily; detach only clears it, and clear keeps the composite usable for later
        // requests.
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(getAwardObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        // adv and the coin text change only here, so after any of the error
                        // callbacks below they keep their previous values.
                        GetAwardEntity entity = (GetAwardEntity) response.getData();
                        adv = entity.getAdv();
                        // An award number of 20 shows as "+20".
                        txtCoin.setText("+"+entity.getAward().getAwardNum());
                    }

                    @Override
                    public void onError(String exceptionData, int retcode) {

                    }

                    @Override
                    public void onErrorToken() {

                    }

                    @Override
                    public void onDoubleLogin() {

                    }

                    @Override
                    public void onOldUser() {

                    }

                    @Override
                    public void onDelUser() {

                    }
                })
        );

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reissues the request only if detach cancelled one; a first attach sends nothing here.
        if (awardCancelled) {
            awardCancelled = false;
            getAward();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A finished request stays in the composite until cleared, so size counts any request
        // since the last clear. A reattach then fetches again even if the earlier request had
        // completed.
        if (compositeDisposable != null && compositeDisposable.size() > 0) {
            awardCancelled = true;
            compositeDisposable.clear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so that moving this view with setX/setY doesn't shift
        // the reference frame of the next event.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);

                isDrag = false;
                // Stops a scrolling parent from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;

                // Parent size is read at each down, so a drag is bounded by the parent's current
                // size.
                if (getParent() != null) {
                    ViewGroup parentView = (ViewGroup) getParent();
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A parent that hasn't been laid out has no room to clamp into, so the move is
                // ignored.
                if (parentHeight <= 0) {
                    isDrag = false;
                    break;
                }

                if (parentWidth <= 0) {
                    isDrag = false;
                    break;
                }

                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // Distance from the last accepted point, truncated to int. lastX/lastY stay put
                // while it is within slop, so small moves add up. Example with slop 16: a 10 px
                // move is skipped, and a further 10 px in the same direction gives 20 from the old
                // point, which starts the drag.
                int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                if (distance == 0 || distance <= slop) {
                    isDrag = false;
                    break;
                }

                isDrag = true;

                // The offset is added to the current x/y and clamped to the parent. Example:
                // parent width 1080 and view width 200 clamp a left of 950 to 880.
                float left = getX() + offsetX;
                float top = getY() + offsetY;
                if (left < 0) {
                    left = 0;
                } else if (left > parentWidth - getWidth()) {
                    left = parentWidth - getWidth();
                }
                if (top < 0) {
                    top = 0;
                } else if (top > parentHeight - getHeight()) {
                    top = parentHeight - getHeight();
                }

                setX(left);
                setY(top);
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
                // After a drag, pressed is cleared here because super.onTouchEvent is skipped
                // below and won't clear it.
                if (isDrag()) {
                    setPressed(false);
                }
                // Runs on every release, taps included.
                settleToEdge(x);
                break;

            default:
                break;
        }

        // While dragging, the event is consumed without super, so releasing a drag fires no click;
        // otherwise the normal View handling of press and click applies.
        return isDrag() || super.onTouchEvent(event);
    }

    private boolean isRightSide() {
        return getX() == parentWidth - getWidth();
    }

    private boolean isLeftSide() {
        return getX() == 0;
    }

    private void settleToEdge(int x) {
        // Both hold only when the view is as wide as its parent and sits at x 0, leaving no room
        // to slide.
        if (isLeftSide() && isRightSide()) {
            return;
        }

        // Compares the raw touch x with half the parent width: with a parent 1080 wide, releasing
        // at 600 slides right and at 400 slides left.
        if (x >= parentWidth / 2) {
            // xBy with the distance to the right edge ends at parentWidth minus the view width
            // after 500 ms.
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
        } else {
            // Animates the x property from its current value to the left edge over the same 500
            // ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(DragFloatActionButton.this
                    , "x", getX(), 0f);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }


    private void renderView(View rootView, Context context) {

        try {
            // Every step runs inside try blocks that swallow exceptions, so a failing step
            // silently stops the ones after it.
            AppConfig.progress.setEndListener(new RoundProgress.EndListener() {
                @Override
                public void finalPrecent() {

                    try {

                    //2. 收起进度条
                    AppConfig.progress.setVisibility(INVISIBLE);
                    //3. gif 图  先清空，然后再加载
                    imgHongbao.setImageBitmap(null);
                    // The GIF plays once. The open image, the finger and the end of the progress
                    // animation follow only in its completion callback, while the coin text below
                    // appears right away.
                    loadOneTimeGif(context, R.mipmap.loading_hongbao_ani, imgHongbao,
                            new GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    //gif 图播放完毕，在展示 静态 图
                                    imgHongbao.setImageResource(R.mipmap.icon_open_hongbao);
                                    //4. 出现手
                                    imgFinger.setVisibility(VISIBLE);
                                    ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.scale_animation);
                                    imgFinger.startAnimation(animation);
                                    //5. 结束动画状态
                                    try {
                                        AppConfig.progress.setNowAnimation(false);
                                    } catch (Exception e) {
                                    }

                                }
                            });
                    //6. 展示奖励 view
                    layoutText.setVisibility(VISIBLE);
                    //7. 铜钱 动画
                    ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.coin_animation);
                    layoutText.startAnimation(animation);

                    // Fetches only when no award has arrived yet; otherwise the earlier adv and
                    // coin text stand.
                    if (adv == null) {
                        getAward();
                    }

                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Called on the main thread once a one-shot GIF is judged finished.
     */
    public interface GifListener {
        void gifPlayComplete();
    }


    /**
     加载只播放一次的GIF，播放完毕后回调
     */
    public static void loadOneTimeGif(final Context context, Object url, final ImageView imageView, final GifListener listener) {
        //启用磁盘缓存
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        //加载GIF图
        Glide.with(context).asGif().apply(options).load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide run its normal failure handling; the listener is
                // never called when loading fails.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The per-frame delays aren't exposed by GifDrawable, so the decoder is reached by
                // reflection.
                Class<?> gifState;
                boolean posted = false;
                try {
                    //获取GifFrameLoader对象
                    Field state = GifDrawable.class.getDeclaredField("state");
                    state.setAccessible(true);
                    gifState = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                    Field frameLoader = gifState.getDeclaredField("frameLoader");
                    frameLoader.setAccessible(true);
                    //获取GifDecoder对象
                    Class<?> gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                    Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    // Walks resource, then its state, then frameLoader, then gifDecoder.
                    Object gifDecoder = gifDecoderField.get(frameLoader.get(state.get(resource)));
                    //获取每帧延迟的方法
                    Method gifTotalTimeMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    gifTotalTimeMethod.setAccessible(true);
                    //设置要循环的次数
                    resource.setLoopCount(1);
                    //获取每帧时间累加的总和
                    int duration = 0;
                    // The wait is the sum of getDelay over all frames; for example, 12 frames of
                    // 100 ms give 1200 ms. The loop count of 1 is set only when this reflective
                    // path gets that far.
                    int frameCount = resource.getFrameCount();
                    for (int i = 0; i < frameCount; i++) {
                        int delay = (int) gifTotalTimeMethod.invoke(gifDecoder, i);
                        duration += delay;
                    }
                    //延迟总时间后回调播放结束
                    imageView.postDelayed(new Runnable() {
                        public void run() {
                            if (listener != null) listener.gifPlayComplete();
                        }
                    }, duration);
                    // Marks the timed callback as scheduled so the fallback below is skipped.
                    posted = true;
                } catch (NoSuchFieldException e1) {
                    e1.printStackTrace();
                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e3) {
                    e3.printStackTrace();
                } catch (NoSuchMethodException e4) {
                    e4.printStackTrace();
                } catch (InvocationTargetException e5) {
                    e5.printStackTrace();
                }
                // If a reflective step threw one of the caught exceptions, the callback is posted
                // at once instead of after the play time.
                if (!posted && listener != null) {
                    imageView.post(new Runnable() {
                        public void run() {
                            listener.gifPlayComplete();
                        }
                    });
                }
                // false lets Glide put the drawable into the ImageView as usual.
                return false;
            }
        }).into(imageView);
    }

}
