/* Stand-in for the Fox SDK's FoxDownloadDialog (not served by any registry): a fragment that shows the copy's
 * FoxBaseDownloadDialog for the NewDownloadBean in its arguments ("data"), then removes itself. */
package com.selbevia.midunovel.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbevia.midunovel.base.data.FoxBaseNewDownloadBean;
import com.selbevia.midunovel.view.video.bean.NewDownloadBean;
import com.selbevia.midunovel.view.video.utils.FoxCommonUtils;

public class FoxDownloadDialog extends Fragment {
    public static FoxDownloadDialog newInstance(Bundle args) {
        FoxDownloadDialog dialog = new FoxDownloadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Object data = getArguments() != null ? getArguments().getSerializable("data") : null;
        if (data instanceof NewDownloadBean && getActivity() != null) {
            NewDownloadBean bean = (NewDownloadBean) data;
            FoxBaseNewDownloadBean base = new FoxBaseNewDownloadBean();
            base.setUrl(bean.getUrl());
            base.setPackageName(bean.getPackageName());
            base.setApplicationName(bean.getApplicationName());
            base.setTuiaId(bean.getTmId());
            base.setStyleControl(bean.getStyleControl());
            base.setSlotId(bean.getSlotId());
            FoxCommonUtils.showDownload(getActivity(), bean.getUrl(), 1, base);
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
