/*
 * Abstract binding that keeps six views of one layout, two ImageButtons, the NineLuckPan, two
 * RecyclerViews and the enclosing RelativeLayout, plus a bindable LuckWheelData that a subclass
 * applies through setData.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.home.LuckWheelData;

import com.dorletor.vlwalk.view.components.CustomImageView;
import com.dorletor.vlwalk.view.components.NineLuckPan;

public abstract class LuckWheelLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton leftButton;
    @NonNull
    public final RecyclerView bottomList;
    @NonNull
    public final ImageButton rightButton;
    @NonNull
    public final NineLuckPan luckPan;
    @NonNull
    public final RecyclerView topList;
    @NonNull
    public final RelativeLayout wheelLayout;

    /**
     * Nothing in this class assigns it, so it stays null until a subclass sets it.
     */
    @Bindable
    public LuckWheelData mData;

    /**
     * Takes thirteen views in a fixed positional order but stores six; mask, background, icon,
     * leftLayout, rightLayout, mainLayout and poweredBy are not kept, so code needing them must
     * find them in the root view.
     */
    public LuckWheelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageButton leftButton,
                                     ImageButton rightButton,
                                     CustomImageView mask,
                                     CustomImageView background,
                                     CustomImageView icon,
                                     LinearLayout leftLayout,
                                     LinearLayout rightLayout,
                                     RelativeLayout wheelLayout,
                                     RelativeLayout mainLayout,
                                     NineLuckPan luckPan,
                                     RecyclerView topList,
                                     RecyclerView bottomList,
                                     TextView poweredBy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.luckPan = luckPan;
        this.topList = topList;
        this.bottomList = bottomList;
        this.wheelLayout = wheelLayout;
    }

    /**
     * Abstract; the annotation allows null, and how the data reaches the wheel and lists is left
     * to the subclass.
     */
    public abstract void setData(@Nullable LuckWheelData data);

}
