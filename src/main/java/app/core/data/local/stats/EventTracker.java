/*
 * Offers one method per analytics event, each sending a fixed event name that starts with "Z_" to
 * the shared EventReporter.INSTANCE. No method takes arguments, returns a value or touches any
 * state. The names fall into groups by screen or flow: camera, photo, background cutout and save,
 * wallpaper, result page, home entries, age and childhood choices, gender, and popups. Callers
 * reach the methods through the static instance field. Because nothing is stored between calls,
 * the methods can run in any order and any number of times.
 */
package app.core.data.local.stats;

import app.stats.event.report.EventReporter;

public final class EventTracker {
    /**
     * Created when the class loads. It is the only field, and the class declares no constructor,
     * so the implicit public constructor can still create more instances, but all of them would
     * send the same events.
     */
    public static final EventTracker instance = new EventTracker();

    /**
     * One of three events with the prefix "Z_photo_confirm_page_": show, confirm and return, sent
     * by trackPhotoConfirmPageShow, trackPhotoConfirmPageConfirm and this method.
     */
    public final void trackPhotoConfirmPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_photo_confirm_page_return");
    }

    /**
     * One of four "Z_new_zero_*_deblock_click" events: childhood, gender, cartoon and old. The
     * middle word does not always match the home-entry methods; for example,
     * trackNewZeroOldDeblockClick sends "old" while trackHomeAgedClick sends "aged".
     */
    public final void trackNewZeroChildhoodDeblockClick() {
        EventReporter.INSTANCE.onEvent("Z_new_zero_childhood_deblock_click");
    }

    public final void trackCameraPageLightClick() {
        EventReporter.INSTANCE.onEvent("Z_camera_page_light_click");
    }

    /**
     * The string spells the flow "backgroud" and the button "cannel". Names go to onEvent exactly
     * as written, so changing either spelling sends a different event name.
     */
    public final void trackBackgroundCutoutQuitpopupsCannelClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_quitpopups_cannel_click");
    }

    public final void trackHomeBannerClick() {
        EventReporter.INSTANCE.onEvent("Z_home_banner_click");
    }

    /**
     * Part of the save floating group, along with show, contacts and cannel. This string keeps the
     * capital M in "Moments", and the code does not change its case before passing it on.
     */
    public final void trackBackgroundSaveFloatingMomentsClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_floating_Moments_click");
    }

    public final void trackBackgroundPhotoPageShow() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_photo_page_show");
    }

    public final void trackBackgroundCutoutAddClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_add_click");
    }

    /**
     * Paired with trackBackgroundSavePageShow. The save page also has goon, share and floating
     * events, all with the prefix "Z_backgroud_save_".
     */
    public final void trackBackgroundSavePageReturn() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_page_return");
    }

    public final void trackBackgroundFlowPhotoClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_flow_photo_click");
    }

    public final void trackGenderFemaleClick() {
        EventReporter.INSTANCE.onEvent("Z_gender_female_click");
    }

    /**
     * One of three camera agreement events, alongside trackCameraAgreementShow and
     * trackCameraAgreementClose. Each is a separate method with no parameter.
     */
    public final void trackCameraAgreementClick() {
        EventReporter.INSTANCE.onEvent("Z_camera_agreement_click");
    }

    /**
     * Together with show, light, effect, lens, photo and camera clicks, this makes up the
     * "Z_camera_page_" family. trackCameraFloatClick uses the shorter prefix "Z_camera_float_"
     * instead.
     */
    public final void trackCameraPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_camera_page_return");
    }

    public final void trackBackgroundPreviewPageShow() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_preview_page_show");
    }

    public final void trackPhotoPagePhotoClick() {
        EventReporter.INSTANCE.onEvent("Z_photo_page_photo_click");
    }

    public final void trackBackgroundCutoutPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_page_return");
    }

    public final void trackBackgroundPhotoPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_photo_page_return");
    }

    public final void trackPhotoConfirmPageConfirm() {
        EventReporter.INSTANCE.onEvent("Z_photo_confirm_page_confirm");
    }

    /**
     * One of three return popup events. The others are trackReturnPopupConfirm and
     * trackReturnPopupCancel.
     */
    public final void trackReturnPopupShow() {
        EventReporter.INSTANCE.onEvent("Z_return_popup_show");
    }

    public final void trackResultPageSaveClick() {
        EventReporter.INSTANCE.onEvent("Z_result_page_save_click");
    }

    /**
     * The age choices are fixed strings for 50, 60, 70 and 80, plus "oimage". No method takes a
     * number, so a new age option needs a new method and a new literal.
     */
    public final void trackAged50Click() {
        EventReporter.INSTANCE.onEvent("Z_aged_50_click");
    }

    /**
     * Part of the cutout flow. Its events are page show and return; tab, add, photo, wireframe,
     * save and cannel clicks; loading show; and the quitpopups show, yes and cannel events.
     */
    public final void trackBackgroundCutoutLoadingShow() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_loading_show");
    }

    public final void trackCameraPageEffectClick() {
        EventReporter.INSTANCE.onEvent("Z_camera_page_effect_click");
    }

    /**
     * Part of the wallpaper preview floating set, along with show, desktop, lock and
     * lockanddesktop. Each choice sends its own literal rather than one event with a value.
     */
    public final void trackWallpaperPreviewFloatingCannelClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_floating_cannel_click");
    }

    public final void trackNewZeroGenderDeblockClick() {
        EventReporter.INSTANCE.onEvent("Z_new_zero_gender_deblock_click");
    }

    public final void trackScanPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_scan_page_return");
    }

    public final void trackHomeCartoonClick() {
        EventReporter.INSTANCE.onEvent("Z_home_cartoon_click");
    }

    /**
     * The show event of the camera agreement trio. It uses the same "Z_camera_agreement_" prefix
     * as the click and close events.
     */
    public final void trackCameraAgreementShow() {
        EventReporter.INSTANCE.onEvent("Z_camera_agreement_show");
    }

    public final void trackWallpaperPreviewPageShow() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_page_show");
    }

    public final void trackBackgroundPhotoPagePhotoClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_photo_page_photo_click");
    }

    public final void trackWallpaperSetSuccessShow() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_set_success_show");
    }

    public final void trackWallpaperPreviewFloatingDesktopClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_floating_desktop_click");
    }

    public final void trackCameraPagePhotoClick() {
        EventReporter.INSTANCE.onEvent("Z_camera_page_photo_click");
    }

    public final void trackResultPageShow() {
        EventReporter.INSTANCE.onEvent("Z_result_page_show");
    }

    /**
     * The childhood choices are fixed strings for 10, 20 and 30, plus "oimage" in
     * trackChildhoodOimageClick. This follows the same pattern as the age methods.
     */
    public final void trackChildhood20Click() {
        EventReporter.INSTANCE.onEvent("Z_childhood_20_click");
    }

    public final void trackWallpaperPreviewFloatingLockanddesktopClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_floating_lockanddesktop_click");
    }

    public final void trackWallpaperUsingReturnClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_using_return_click");
    }

    public final void trackWallpaperFlowPageShow() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_flow_page_show");
    }

    public final void trackCartoonMyselfClick() {
        EventReporter.INSTANCE.onEvent("Z_cartoon_myself_click");
    }

    /**
     * The string contains "vedio" as written. It shares the prefix "Z_result_page_ad_vedio_" with
     * trackResultPageAdVedioClick.
     */
    public final void trackResultPageAdVedioShow() {
        EventReporter.INSTANCE.onEvent("Z_result_page_ad_vedio_show");
    }

    public final void trackHomeChildhoodClick() {
        EventReporter.INSTANCE.onEvent("Z_home_childhood_click");
    }

    public final void trackReturnPopupConfirm() {
        EventReporter.INSTANCE.onEvent("Z_return_popup_confirm");
    }

    /**
     * Shown-event of the cutout quit popup. The other buttons in that popup are sent by
     * trackBackgroundCutoutQuitpopupsYesClick and trackBackgroundCutoutQuitpopupsCannelClick.
     */
    public final void trackBackgroundCutoutQuitpopupsShow() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_quitpopups_show");
    }

    public final void trackWallpaperFlowPhotoClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_flow_photo_click");
    }

    public final void trackBackgroundSaveFloatingShow() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_floating_show");
    }

    public final void trackGenderMaleClick() {
        EventReporter.INSTANCE.onEvent("Z_gender_male_click");
    }

    public final void trackScanPageShow() {
        EventReporter.INSTANCE.onEvent("Z_scan_page_show");
    }

    public final void trackPhotoPageShow() {
        EventReporter.INSTANCE.onEvent("Z_photo_page_show");
    }

    public final void trackReturnPopupCancel() {
        EventReporter.INSTANCE.onEvent("Z_return_popup_cancel");
    }

    public final void trackPhotoPageModelClick() {
        EventReporter.INSTANCE.onEvent("Z_photo_page_model_click");
    }

    public final void trackBackgroundSaveGoonClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_goon_click");
    }

    /**
     * Paired with trackTiroPopupClick. "tiro" is sent as written.
     */
    public final void trackTiroPopupShow() {
        EventReporter.INSTANCE.onEvent("Z_tiro_popup_show");
    }

    public final void trackBackgroundCutoutPageShow() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_page_show");
    }

    public final void trackCameraAgreementClose() {
        EventReporter.INSTANCE.onEvent("Z_camera_agreement_close");
    }

    public final void trackWallpaperPreviewFloatingShow() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_floating_show");
    }

    /**
     * Unlike the other wallpaper events, this one has no page word after "wallpaper".
     */
    public final void trackWallpaperRedClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_red_click");
    }

    public final void trackChildhood10Click() {
        EventReporter.INSTANCE.onEvent("Z_childhood_10_click");
    }

    public final void trackAged60Click() {
        EventReporter.INSTANCE.onEvent("Z_aged_60_click");
    }

    /**
     * The wallpaper using screen has three events: show, use click and return click.
     */
    public final void trackWallpaperUsingShow() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_using_show");
    }

    public final void trackCameraPageLensClick() {
        EventReporter.INSTANCE.onEvent("Z_camera_page_lens_click");
    }

    public final void trackPhotoPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_photo_page_return");
    }

    public final void trackResultPageShareClick() {
        EventReporter.INSTANCE.onEvent("Z_result_page_share_click");
    }

    public final void trackBackgroundCutoutPhotoClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_photo_click");
    }

    public final void trackNewZeroCartoonDeblockClick() {
        EventReporter.INSTANCE.onEvent("Z_new_zero_cartoon_deblock_click");
    }

    public final void trackPhotoPageMyphotoClick() {
        EventReporter.INSTANCE.onEvent("Z_photo_page_myphoto_click");
    }

    public final void trackCameraPageCameraClick() {
        EventReporter.INSTANCE.onEvent("Z_camera_page_camera_click");
    }

    /**
     * Together with trackWallpaperFlowPageShow and trackWallpaperFlowPhotoClick, this forms the
     * "Z_wallpaper_flow_" group, which mirrors the background flow tab and photo events.
     */
    public final void trackWallpaperFlowTabClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_flow_tab_click");
    }

    public final void trackBackgroundSavePageShow() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_page_show");
    }

    public final void trackBackgroundSaveFloatingContactsClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_floating_contacts_click");
    }

    public final void trackBackgroundCutoutTabClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_tab_click");
    }

    public final void trackBackgroundFlowTabClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_flow_tab_click");
    }

    public final void trackBackgroundPreviewPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_preview_page_return");
    }

    public final void trackAged80Click() {
        EventReporter.INSTANCE.onEvent("Z_aged_80_click");
    }

    public final void trackTiroPopupClick() {
        EventReporter.INSTANCE.onEvent("Z_tiro_popup_click");
    }

    /**
     * The save screen's share event. It is separate from trackResultPageShareClick, which sends
     * "Z_result_page_share_click".
     */
    public final void trackBackgroundSaveShareClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_share_click");
    }

    public final void trackCameraFloatClick() {
        EventReporter.INSTANCE.onEvent("Z_camera_float_click");
    }

    public final void trackBackgroundCutoutCannelClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_cannel_click");
    }

    public final void trackChildhood30Click() {
        EventReporter.INSTANCE.onEvent("Z_childhood_30_click");
    }

    public final void trackBackgroundCutoutQuitpopupsYesClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_quitpopups_yes_click");
    }

    public final void trackAged70Click() {
        EventReporter.INSTANCE.onEvent("Z_aged_70_click");
    }

    public final void trackBackgroundCutoutWireframeClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_wireframe_click");
    }

    /**
     * Home entry events exist for aged, childhood, gender, cartoon and banner. Each sends its own
     * "Z_home_*_click" string.
     */
    public final void trackHomeAgedClick() {
        EventReporter.INSTANCE.onEvent("Z_home_aged_click");
    }

    public final void trackWallpaperUsingUseClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_using_use_click");
    }

    public final void trackNewZeroOldDeblockClick() {
        EventReporter.INSTANCE.onEvent("Z_new_zero_old_deblock_click");
    }

    public final void trackHomeGenderClick() {
        EventReporter.INSTANCE.onEvent("Z_home_gender_click");
    }

    public final void trackPhotoConfirmPageShow() {
        EventReporter.INSTANCE.onEvent("Z_photo_confirm_page_show");
    }

    public final void trackAgedOimageClick() {
        EventReporter.INSTANCE.onEvent("Z_aged_oimage_click");
    }

    /**
     * Together with the page show and return, use click and floating events, this forms the
     * "Z_wallpaper_preview_" family.
     */
    public final void trackWallpaperPreviewUnlockClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_unlock_click");
    }

    public final void trackCameraPageShow() {
        EventReporter.INSTANCE.onEvent("Z_camera_page_show");
    }

    public final void trackWallpaperPreviewPageReturn() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_page_return");
    }

    public final void trackWallpaperPreviewUseClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_use_click");
    }

    /**
     * Paired with trackWallpaperSetSuccessShow. They have separate names, so a set click and a
     * success show are two distinct events.
     */
    public final void trackWallpaperSetClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_set_click");
    }

    public final void trackBackgroundSaveFloatingCannelClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_save_floating_cannel_click");
    }

    public final void trackBackgroundPreviewUseClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_preview_use_click");
    }

    public final void trackChildhoodOimageClick() {
        EventReporter.INSTANCE.onEvent("Z_childhood_oimage_click");
    }

    public final void trackBackgroundCutoutSaveClick() {
        EventReporter.INSTANCE.onEvent("Z_backgroud_cutout_save_click");
    }

    public final void trackResultPageAdVedioClick() {
        EventReporter.INSTANCE.onEvent("Z_result_page_ad_vedio_click");
    }

    /**
     * Like every method here, it makes a single onEvent call with a fixed string.
     */
    public final void trackWallpaperPreviewFloatingLockClick() {
        EventReporter.INSTANCE.onEvent("Z_wallpaper_preview_floating_lock_click");
    }
}
