/*
 * Looks up the header's views once, in the constructor, and keeps them in final fields. The
 * included title bar gets its own binding, built on the view whose id is titleLayout.
 */
package app.cleaner.cleanup.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.vellafen.baselib.view.selector.SelectorImageView;

import app.cleaner.cleanup.home.R;

/**
 * Binding of cleanup_fragment_home_header: its views by id, and the included title bar.
 */
public class CleanupHomeBinding extends ViewDataBinding {
    public final TextView contentSmartBtn;
    public final TextView contentSmartBtnScanning;
    public final TextView scanningDescTv;
    public final TextView scanningSizeTv;
    public final TextView scanningUnitTv;
    public final TextView scanningThingTv;
    public final ConstraintLayout scanningLayout;
    /**
     * scanLayout is kept as a plain View, so its concrete type does not matter here.
     */
    public final View scanLayout;
    public final LottieAnimationView contentIv;
    public final SelectorImageView titleSettingIv;
    public final SelectorImageView titleRemindIv;
    public final CleanupTitleBarBinding titleLayout;

    public CleanupHomeBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding tracks; it tracks none.
        super(bindingComponent, root, 0);
        // findViewById searches the whole tree under root and returns null for an id that is not
        // in it, so a field is null when the layout lacks that view.
        contentSmartBtn = root.findViewById(R.id.contentSmartBtn);
        contentSmartBtnScanning = root.findViewById(R.id.contentSmartBtnScanning);
        scanningDescTv = root.findViewById(R.id.scanningDescTv);
        scanningSizeTv = root.findViewById(R.id.scanningSizeTv);
        scanningUnitTv = root.findViewById(R.id.scanningUnitTv);
        scanningThingTv = root.findViewById(R.id.scanningThingTv);
        scanningLayout = root.findViewById(R.id.scanningLayout);
        scanLayout = root.findViewById(R.id.scanLayout);
        contentIv = root.findViewById(R.id.contentIv);
        titleSettingIv = root.findViewById(R.id.titleSettingIv);
        titleRemindIv = root.findViewById(R.id.titleRemindIv);
        // The title bar must be present: CleanupTitleBarBinding calls findViewById on the root it
        // is given.
        titleLayout = new CleanupTitleBarBinding(bindingComponent, root.findViewById(R.id.titleLayout));
    }
}
