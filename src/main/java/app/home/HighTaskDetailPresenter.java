package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.TaskApplyEntity;
import com.dorletor.vlwalk.model.entity.TaskDetailEntity;

import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityHighTaskDetailBinding;
import app.databinding.ItemHighTaskDetailBinding;
import app.databinding.ItemHighTaskDetailEditBinding;
import app.home.nav.ImageListActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * High-reward task detail: loads the task and its steps, takes the compressed proof screenshot
 * the screen picks, and hands it in (the task then waits for review).
 */
public class HighTaskDetailPresenter {
    public Activity activity;
    public Context context;
    public ImageListActions navigator;
    public ActivityHighTaskDetailBinding binding;
    public int taskId;
    /** "new" for a task not handed in yet, "edit" for a refused one handed in again. */
    public String operate;
    public CompositeDisposable disposables;

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> award = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> quota = new ObservableField<>();
    public ObservableField<String> hint = new ObservableField<>();
    public ObservableField<String> submitText = new ObservableField<>();

    public ArrayList<String> samples = new ArrayList<>();
    /** The step the proof goes into; null while the task has no upload step. */
    public ItemHighTaskDetailEditBinding proofStep;
    public String proofPath;

    public HighTaskDetailPresenter(Activity activity, Context context, ImageListActions navigator,
                                   ActivityHighTaskDetailBinding binding, int taskId, String operate) {
        this.activity = activity;
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        this.taskId = taskId;
        this.operate = operate;
        submitText.set(context.getString(R.string.task_submit_proof));
        loadDetail();
    }

    public final void loadDetail() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", taskId + "");
        Observable<BaseEntity<TaskDetailEntity>> observable = ApiManager.getTaskApi().getTaskDetail(taskId, RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<TaskDetailEntity>() {
            @Override
            public void onSuccess(BaseEntity<TaskDetailEntity> result) {
                showDetail(result.getData());
            }

            @Override
            public void onError(String msg, int errorType) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorToken() {
            }

            @Override
            public void onOldUser() {
            }

            @Override
            public void onDelUser() {
            }

            @Override
            public void onDoubleLogin() {
                navigator.onImageListDone();
            }
        }));
    }

    public final void showDetail(TaskDetailEntity detail) {
        title.set(detail.getTitle());
        award.set(context.getString(R.string.task_award_format, detail.getAwardNum()));
        content.set(detail.getContent());
        hint.set(detail.getHint());
        if (detail.getQuota() != null) {
            quota.set(context.getString(R.string.task_quota_format, detail.getQuota().getLeft()));
        }
        samples = detail.sample == null ? new ArrayList<String>() : detail.sample;
        if (!samples.isEmpty()) {
            Glide.with(activity).load(samples.get(0)).into(binding.sampleImage);
        }
        binding.stepsLayout.removeAllViews();
        proofStep = null;
        if (detail.getSteps() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (TaskDetailEntity.Steps step : detail.getSteps()) {
            if (step.getUploadRequired()) {
                ItemHighTaskDetailEditBinding item = DataBindingUtil.inflate(inflater, R.layout.item_high_task_detail_edit, binding.stepsLayout, false);
                item.stepTitle.setText(step.getTitle());
                View.OnClickListener pick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.clearImageList();
                    }
                };
                item.pickButton.setOnClickListener(pick);
                item.proofImage.setOnClickListener(pick);
                proofStep = item;
                binding.stepsLayout.addView(item.getRoot());
            } else {
                ItemHighTaskDetailBinding item = DataBindingUtil.inflate(inflater, R.layout.item_high_task_detail, binding.stepsLayout, false);
                item.stepTitle.setText(step.getTitle());
                StringBuilder text = new StringBuilder();
                if (step.getTextInfo() != null) {
                    for (TaskDetailEntity.StepTextInfo info : step.getTextInfo()) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(info.getLabel());
                    }
                }
                item.stepText.setText(text);
                if (step.getImg() != null && step.getImg().getUrl() != null) {
                    final ArrayList<String> image = new ArrayList<>();
                    image.add(step.getImg().getUrl());
                    item.stepImage.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(image.get(0)).into(item.stepImage);
                    item.stepImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigator.showImageList(image, 0);
                        }
                    });
                }
                binding.stepsLayout.addView(item.getRoot());
            }
        }
    }

    /** The picked screenshot after compression: kept as the proof and shown in the upload step. */
    public void onImageCompressed(Bitmap bitmap, String path) {
        proofPath = path;
        if (proofStep != null) {
            proofStep.proofImage.setImageBitmap(bitmap);
        }
    }

    /** Hands in the proof; the image part is signed by its file name. */
    public void onSubmit(View view) {
        if (proofPath == null) {
            Toast.makeText(context, R.string.task_no_proof, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(proofPath);
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), taskId + "");
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", taskId + "");
        params.put("image", file.getName());
        Observable<BaseEntity<TaskApplyEntity>> observable = ApiManager.getTaskApi().applyTask(id, image, RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<TaskApplyEntity>() {
            @Override
            public void onSuccess(BaseEntity<TaskApplyEntity> result) {
                Toast.makeText(context, R.string.task_submitted, Toast.LENGTH_SHORT).show();
                navigator.refreshImageList();
            }

            @Override
            public void onError(String msg, int errorType) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorToken() {
            }

            @Override
            public void onOldUser() {
            }

            @Override
            public void onDelUser() {
            }

            @Override
            public void onDoubleLogin() {
                navigator.onImageListDone();
            }
        }));
    }

    public void onSampleClick(View view) {
        if (!samples.isEmpty()) {
            navigator.showImageList(samples, 0);
        }
    }

    public void onHelpClick(View view) {
        navigator.openImageList();
    }

    public void onBack(View view) {
        navigator.back();
    }
}
