/*
 * Drives the cleanup home screen. initView wires the click handlers, and observeData then redraws
 * one of three looks (idle, scanning or result) whenever the scan state published by
 * AutoScanManager changes. The shared scanClickListener reads that same state's current value at
 * tap time to choose whether to cancel, stop or start a scan. Scan actions go to a
 * CleanupViewModel scoped to the host activity, and each action is paired with a CleanupStats
 * event.
 */
package app.cleanup.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.vellafen.baselib.view.selector.SelectorImageView;

import app.cleaner.base.util.Router;
import app.cleaner.base.util.SettingNavigator;
import app.cleaner.base.util.ViewClickExt;
import app.cleaner.clean.core.stat.report.CleanupStats;
import app.cleaner.clean.core.viewmodel.ScanActions;
import app.cleaner.cleanup.home.R;
import app.cleaner.cleanup.home.databinding.CleanupHomeBinding;
import app.cleaner.common.base.fragment.BaseBindingFragment;
import app.cleaner.common.res.AppResources;
import app.cleaner.scan.auto.manager.AutoScanManager;
import app.cleaner.scan.model.ScanState;
import app.core.base.common.utils.format.SizeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 清理首页
 */
public final class CleanupHomeFragment extends BaseBindingFragment<CleanupHomeBinding, CleanupViewModel> {
    /**
     * initView attaches this one listener to both contentSmartBtn and scanningLayout. The tapped
     * view only decides which stat is reported and, for contentSmartBtn, whether the animation is
     * swapped. The scan action itself depends only on the current state.
     */
    public final View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            AutoScanManager manager = AutoScanManager.getInstance();
            // Reads the latest published value at the moment of the tap instead of a copy kept by
            // the fragment, so a tap acts on whatever state is current even if a redraw is still
            // pending.
            ScanState data = manager.getScanData().getValue();
            // Before any state has been published the value is null, and the tap is silently
            // ignored.
            if (data == null) return;

            // The cases must match the ones in observeData. SCANNING is the state drawn by
            // showScanningState, so a tap cancels the scan. RESULT is the state drawn by
            // showScanResult. Anything else is treated as idle.
            switch (data.getState()) {
                case ScanState.SCANNING:
                    CleanupHomeFragment.this.getViewModel().cancelScan();
                    return;
                case ScanState.RESULT: {
                    // Only the reported event depends on the tapped view. A tap from any other
                    // view still reaches stopScan with no stat sent.
                    if (view == CleanupHomeFragment.this.getBinding().contentSmartBtnScanning) {
                        CleanupStats.reportStopScanClick();
                    } else if (view == CleanupHomeFragment.this.getBinding().scanningLayout) {
                        CleanupStats.reportScanningLayoutClick();
                    }

                    Context context = CleanupHomeFragment.this.requireContext();
                    CleanupHomeFragment.this.getViewModel().stopScan(context, 0);
                    return;
                }
                default:
                    // Starting from the smart button swaps the Lottie clip to the scan animation
                    // before the scan begins. showScanningState never touches contentIv, so this
                    // clip keeps playing while the scanning panel is shown.
                    if (view == CleanupHomeFragment.this.getBinding().contentSmartBtn) {
                        LottieAnimationView contentIv = CleanupHomeFragment.this.getBinding().contentIv;
                        contentIv.setImageAssetsFolder("lottieFiles/clean_scan/images");
                        contentIv.setAnimation("lottieFiles/clean_scan/data.json");
                        contentIv.playAnimation();

                        CleanupStats.reportSmartScanClick();
                    } else if (view == CleanupHomeFragment.this.getBinding().scanningLayout) {
                        CleanupStats.reportScanningClick();
                    }

                    ScanActions scanViewModel = CleanupHomeFragment.this.getViewModel();
                    Context context = CleanupHomeFragment.this.requireContext();
                    // A scan starts only when checkPermission passes. Otherwise the request goes
                    // through the host activity, and nothing here starts the scan once permission
                    // is granted, so the user has to tap again.
                    if (scanViewModel.checkPermission(context)) {
                        CleanupHomeFragment.this.getViewModel().startScan(0L);
                    } else {
                        ScanActions viewModel = CleanupHomeFragment.this.getViewModel();
                        FragmentActivity act = CleanupHomeFragment.this.requireActivity();
                        viewModel.requestPermission(act);
                    }
                    return;
            }
        }
    };

    @Override
    public CleanupViewModel createViewModel() {
        // The provider is keyed to the activity, not the fragment, so any other fragment of the
        // same activity that asks for CleanupViewModel gets this same instance. The factory is
        // used only when no instance exists yet.
        return new ViewModelProvider(requireActivity(), new CleanupViewModelFactory()).get(CleanupViewModel.class);
    }

    @Override
    public void initView() {
        TextView scanningDescTv = getBinding().scanningDescTv;

        // A Kotlin one-argument function object: super(1) declares the arity, and invoke casts its
        // argument to View and returns Unit.INSTANCE because Function1 must return a value. The
        // settings and reminder icons below use the same pattern.
        final class ScanDescClickListener extends Lambda implements Function1 {
            public ScanDescClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object object) {
                onClick((View) object);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                ScanActions viewModel = CleanupHomeFragment.this.getViewModel();
                Context context = CleanupHomeFragment.this.requireContext();
                viewModel.showScanDetail(context);
            }
        }
        // The description text opens the scan detail. Its label is rewritten by showScanResult and
        // showScanningState, but this action stays the same across state changes.
        ViewClickExt.setOnClickAction(scanningDescTv, new ScanDescClickListener());
        TextView contentSmartBtn = getBinding().contentSmartBtn;
        ViewClickExt.setOnClickListener(contentSmartBtn, scanClickListener);

        ConstraintLayout scanningLayout = getBinding().scanningLayout;
        // Sharing scanClickListener here means a tap anywhere on the progress panel behaves like
        // the panel's button for the current state.
        ViewClickExt.setOnClickListener(scanningLayout, scanClickListener);
        Toolbar toolbar = getBinding().titleLayout.toolbar;
        // Passing null clears the navigation icon, so the home toolbar shows no back arrow.
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(AppResources.INSTANCE.getString(R.string.app_name));

        SelectorImageView titleSettingIv = getBinding().titleSettingIv;

        final class SettingClickListener extends Lambda implements Function1 {
            public SettingClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object object) {
                onClick((View) object);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                // The page-enter event is tagged with "home" as its source and is sent before the
                // settings screen opens.
                CleanupStats.reportPageEnter("home");
                SettingNavigator manager = SettingNavigator.INSTANCE;
                Context context = CleanupHomeFragment.this.requireContext();
                manager.openSetting(context);
            }
        }

        ViewClickExt.setOnClickAction(titleSettingIv, new SettingClickListener());
        SelectorImageView titleRemindIv = getBinding().titleRemindIv;

        final class RemindClickListener extends Lambda implements Function1 {
            public RemindClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object object) {
                onClick((View) object);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                CleanupStats.reportTitleRemind();
                Context context = CleanupHomeFragment.this.requireContext();
                // Navigation goes through Router by path string, so this screen holds no direct
                // reference to the reminder screen's class.
                Router.navigate(context, "/cl/fragment/point");
            }
        }

        ViewClickExt.setOnClickAction(titleRemindIv, new RemindClickListener());
        // The reminder icon keeps its click action but cannot be tapped until made visible.
        View titleRemindView = getBinding().titleRemindIv;
        titleRemindView.setVisibility(View.GONE);
        LinearLayout headerLayout = getBinding().titleLayout.headerLayout;
        // The header background and the title color are set in code after the views are bound, so
        // they override what the layout file declares.
        headerLayout.setBackgroundResource(R.color.titleBackGround);
        getBinding().titleLayout.toolbar.setTitleTextColor(AppResources.INSTANCE.getColor(R.color.open_text_black));
    }

    @Override
    public int getLayoutId() {
        return R.layout.cleanup_fragment_home_header;
    }

    @Override
    public void observeData() {
        // The base class registers its own observers first; skipping this call would drop them.
        super.observeData();
        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and added again in full when the view is recreated. Until then no callback can reach a
        // stale binding. When the observer becomes active it receives the current value, so a
        // recreated view redraws the right state at once.
        AutoScanManager.getInstance().getScanData().observe(this.getViewLifecycleOwner(), new Observer<ScanState>() {
            @Override
            public final void onChanged(ScanState state) {
                // Any state other than SCANNING and RESULT is drawn as idle, matching the default
                // branch of scanClickListener.
                switch (state.getState()) {
                    case ScanState.SCANNING: {
                        CleanupHomeFragment.this.showScanningState(state);
                        return;
                    }
                    case ScanState.RESULT: {
                        CleanupHomeFragment.this.showScanResult(state);
                        return;
                    }
                    default: {
                        CleanupHomeFragment.this.showIdleState(state);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onPageShown() {
        // Reports a page-show event each time the base class signals that this page is shown.
        CleanupStats.reportPageShow();
    }

    /**
     * Shows the start panel and hides the progress panel. It restores the button label and white
     * text, and switches the animation back to the idle circle clip, replacing whichever scan or
     * result clip was playing.
     */
    public final void showIdleState(ScanState state) {
        View scanLayout = getBinding().scanLayout;
        scanLayout.setVisibility(View.VISIBLE);
        View scanningLayout = getBinding().scanningLayout;
        scanningLayout.setVisibility(View.GONE);
        CleanupHomeBinding binding = getBinding();
        TextView contentSmartBtn = binding.contentSmartBtn;
        contentSmartBtn.setText("垃圾清理");
        contentSmartBtn.setTextColor(Color.parseColor("#FFFFFF"));
        LottieAnimationView contentIv = binding.contentIv;

        contentIv.setImageAssetsFolder("lottieFiles/clean_circle/images");
        contentIv.setAnimation("lottieFiles/clean_circle/data.json");
        contentIv.playAnimation();
    }

    /**
     * Uses the same progress panel as scanning but changes the labels, text colors and animation.
     * The byte count from state.getSize() is passed to two formatter calls, one for the number
     * view and one for the unit view, so the pair always describes the same size.
     */
    public final void showScanResult(ScanState state) {
        View scanLayout = getBinding().scanLayout;
        scanLayout.setVisibility(View.GONE);
        View scanningLayout = getBinding().scanningLayout;
        scanningLayout.setVisibility(View.VISIBLE);
        CleanupHomeBinding binding = getBinding();
        TextView contentSmartBtnScanning = binding.contentSmartBtnScanning;
        contentSmartBtnScanning.setText("一键清理");
        TextView scanningDescTv = binding.scanningDescTv;
        scanningDescTv.setText("查看垃圾详情 >");
        scanningDescTv.setTextColor(Color.parseColor("#FFDCDB"));
        TextView scanningSizeTv = binding.scanningSizeTv;
        scanningSizeTv.setText(SizeFormatter.INSTANCE.formatSize(state.getSize()));
        TextView scanningUnitTv = binding.scanningUnitTv;
        scanningUnitTv.setText(SizeFormatter.INSTANCE.formatUnit(state.getSize()));
        int txtColor = Color.parseColor("#FEFFFF");
        binding.scanningSizeTv.setTextColor(txtColor);
        binding.scanningUnitTv.setTextColor(txtColor);
        binding.scanningThingTv.setTextColor(txtColor);
        binding.contentSmartBtnScanning.setTextColor(txtColor);
        // Switches to the result clip. The redraw replaces whatever animation the scan left
        // running.
        LottieAnimationView contentIv = binding.contentIv;
        contentIv.setImageAssetsFolder("lottieFiles/clean_red/images");
        contentIv.setAnimation("lottieFiles/clean_red/data.json");
        contentIv.playAnimation();
    }

    /**
     * Called for every SCANNING update, so the size and unit text refresh as the scan grows. Only
     * the panel, labels and text colors change here; the animation is left as it was.
     */
    public final void showScanningState(ScanState state) {
        View scanLayout = getBinding().scanLayout;
        scanLayout.setVisibility(View.GONE);

        View scanningLayout = getBinding().scanningLayout;
        scanningLayout.setVisibility(View.VISIBLE);
        CleanupHomeBinding binding = getBinding();

        TextView contentSmartBtnScanning = binding.contentSmartBtnScanning;
        contentSmartBtnScanning.setText("停止扫描");
        TextView scanningDescTv = binding.scanningDescTv;
        scanningDescTv.setText("正在扫描中");
        scanningDescTv.setTextColor(Color.parseColor("#DBE5FF"));
        TextView scanningSizeTv = binding.scanningSizeTv;
        scanningSizeTv.setText(SizeFormatter.INSTANCE.formatSize(state.getSize()));
        TextView scanningUnitTv = binding.scanningUnitTv;
        scanningUnitTv.setText(SizeFormatter.INSTANCE.formatUnit(state.getSize()));
        int txtColor = Color.parseColor("#FFFFFF");
        binding.scanningSizeTv.setTextColor(txtColor);
        binding.scanningUnitTv.setTextColor(txtColor);
        binding.scanningThingTv.setTextColor(txtColor);
        binding.contentSmartBtnScanning.setTextColor(txtColor);
    }
}
