/*
 * Buffers analytics events in a local database and uploads them in batches. trackEvent() builds a
 * CollectEntity and either stores it through CollectDao or, while an upload is running, holds it
 * in pending. A batch upload starts when the counter reaches 30 or on start, end, logoff and
 * logout codes. upload() sends every stored row as one JSON string signed by RequestSigner. Stored
 * rows are cleared only on success, while pending events are written to the database after every
 * outcome.
 */
package app.common;

import android.content.Context;

import com.google.gson.Gson;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.CollectEntity;

import app.data.remote.ApiManager;
import app.db.CollectDao;
import app.home.observer.ResultObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EventCollector {
    /**
     * Lazily created single instance. The volatile field plus double-checked locking in
     * getInstance() stops two threads from building two collectors.
     */
    public static volatile EventCollector instance;
    /**
     * Events tracked while an upload is in flight. They stay out of the database so the success
     * path's dao.clear() cannot remove them before they are sent.
     */
    public ArrayList<CollectEntity> pending;
    public CollectDao dao;
    public CompositeDisposable disposables;
    /**
     * Starts at the stored row count and is reset to pending.size() after a successful upload.
     */
    public int count = 0;
    /**
     * Set by upload() and cleared by whichever result callback runs.
     */
    public boolean uploading;

    /**
     * Only the first caller's context is used to build the DAO; later contexts are ignored.
     */
    public static EventCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (EventCollector.class) {
                if (instance == null) {
                    instance = new EventCollector(context);
                }
            }
        }
        return instance;
    }

    public EventCollector(Context context) {
        dao = new CollectDao(context);
        count = dao.loadAll().size();
        pending = new ArrayList<>();
    }

    /**
     * Same as trackEvent() with no task id and no user.
     */
    public void track(String schemeID,String code,String operateTime,String adUnitId,String reportUrl,String goodsID,String reportChannelId,String categoryID) {
        trackEvent(schemeID,code,operateTime,adUnitId,reportUrl,goodsID,reportChannelId,categoryID,null,null);
    }

    public void trackEvent(String schemeID,String code,String operateTime,String adUnitId,String reportUrl,String goodsID,String reportChannelId,String categoryID,String taskID,String user) {
        CollectEntity entity = new CollectEntity(schemeID,code,adUnitId,reportUrl,goodsID,operateTime,reportChannelId,categoryID,taskID,user);
        // Upload once 30 events are stored or on session start/end and logout events.
        if (++count >= 30 || code.equals("bbw_start") || code.equals("bbw_end") || code.equals("bbw_logoff") || code.equals("bbw_logout")) {
            if (uploading) {
                pending.add(entity);
            } else {
                // The event is saved before upload() so it is part of the batch that upload()
                // loads from the database.
                dao.save(entity);
                upload();
            }
        } else if (uploading) {
            pending.add(entity);
        } else {
            dao.save(entity);
        }
    }

    /**
     * Every stored row is sent, not only the new ones. The same JSON string is the request body
     * and the only parameter passed to the signer.
     */
    public final void upload() {
        uploading = true;
        List<CollectEntity> entities = dao.loadAll();
        Gson gson = new Gson();
        String data = gson.toJson(entities);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("data", data);
        String sign = RequestSigner.sign(params);

        Observable<BaseEntity> observable = ApiManager.getFApi().report(body, sign);
        // Created on the first upload and then reused. Each observer removes itself with delete()
        // once it finishes.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // The request runs on the io scheduler, and its result callbacks run on the main thread.
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver() {
            @Override
            public void onSuccess(BaseEntity requestResult) {
                // The database is emptied and refilled with only the events that arrived during
                // the upload, so count again equals the stored row count.
                count = pending.size();
                dao.clear();
                for (CollectEntity entity: pending) {
                    dao.save(entity);
                }
                pending = new ArrayList<>();
                uploading = false;
                disposables.delete(this);
            }

            @Override
            public void onError(String msg, int code) {
                for (CollectEntity entity: pending) {
                    dao.save(entity);
                }
                pending = new ArrayList<>();
                uploading = false;
                disposables.delete(this);
            }

            @Override
            public void onDelUser() {
                for (CollectEntity entity: pending) {
                    dao.save(entity);
                }
                pending = new ArrayList<>();
                uploading = false;
                disposables.delete(this);
            }

            @Override
            public void onDoubleLogin() {
                for (CollectEntity entity: pending) {
                    dao.save(entity);
                }
                pending = new ArrayList<>();
                uploading = false;
                disposables.delete(this);
            }

            @Override
            public void onErrorToken() {
                for (CollectEntity entity: pending) {
                    dao.save(entity);
                }
                pending = new ArrayList<>();
                uploading = false;
                disposables.delete(this);
            }

            @Override
            public void onOldUser() {
                for (CollectEntity entity: pending) {
                    dao.save(entity);
                }
                pending = new ArrayList<>();
                uploading = false;
                disposables.delete(this);
            }
        }));
    }
}
