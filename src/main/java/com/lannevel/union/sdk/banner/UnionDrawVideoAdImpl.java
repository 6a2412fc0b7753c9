/*
 * Wraps one draw video ad from one of several sources (tt feed or template, Kuaishou, adx or GDT)
 * behind UnionDrawVideoAd. Each constructor sets the source tag and one ad object, and the getters
 * branch on that tag. setInteractionListener builds the view, or asks the SDK to render it, and
 * wires the source's callbacks to the helper listeners in this package, which read and update this
 * object's package-private fields. render() then starts adx playback or, for tt feed ads outside
 * scenes 1 to 3, the detail-card intro, so it relies on the view that setInteractionListener
 * built. release() drops views, the animator, the shared countdown timer and the listeners.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Holder for the default tt feed layout. It is built only outside scenes 1 to 3 and nulled by
     * release(), and the animation callbacks and delayed runnables test it for null.
     */
    DrawVideoAdViewHolder drawViewHolder;
    /**
     * Holder for the scene 1 to 3 tt feed layout, read by the feed listeners and
     * FeedCountDownTimer; release() leaves it set.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;

    /**
     * The timer is static, so one timer serves every instance. Starting a countdown for any ad
     * cancels the one started by the previous ad, and release() on any ad stops it.
     */
    static CountDownTimer countDownTimer; //全局共用一个倒计时实例
    /**
     * Milliseconds left in the scene-1 countdown; each tick subtracts 1000 and each resume
     * restarts a timer from this value.
     */
    long remainingTime; //倒计时剩余毫秒数
    /**
     * Time of the latest start or resume; a pause reports the time elapsed since it and resets it
     * to 0.
     */
    long playStartTime = 0; //视频播放开始时间

    AdInfo adInfo;

    /**
     * Set in every constructor; getCacheTime and isValid measure the ad's age from this value.
     */
    private long createTime = 0;

    InteractionListener interactionListener;
    VideoListener videoListener;
    CustomItemClickListener customItemClickListener;
    private String source;

    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * Selects the layout. The tt feed constructor reads it from the slot, the Kuaishou and GDT
     * constructors take it as an argument, and the template and adx constructors leave it at 0.
     */
    int scene;

    UnionAdSlot adSlot;

    /**
     * Detail animator of the default tt layout; render() cancels any earlier one before loading a
     * new one.
     */
    private Animator animator;
    /**
     * Inflated root for tt feed and GDT ads, returned by getDrawView; adx, template and Kuaishou
     * views come from their SDK objects.
     */
    private View drawView;

    public UnionDrawVideoAdImpl(TTDrawFeedAd drawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = drawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Unlike the tt feed constructor, this one leaves scene at 0, and no code path reads it for
     * template ads.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd expressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = expressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public UnionDrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public UnionDrawVideoAdImpl(LiquidDrawVideoAd drawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = drawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAdData = gdtAdData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Rounds to the nearest pixel: 28 dp at density 2.625 gives 73.5, which plus 0.5 truncates to
     * 74.
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only the GDT and tt feed objects are destroyed here; release() destroys the adx and template
     * objects.
     */
    @Override
    public final void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, as a string: 125400 ms gives "125".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public final String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * adx and template views come from their ad objects. Kuaishou asks for a view with the current
     * activity on every call. tt feed and GDT return drawView, which is null until
     * setInteractionListener has built it.
     */
    @Override
    public final View getDrawView() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getView();
            }
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                return ttExpressAd.getExpressAdView();
            }
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtAdData != null) {
                return drawView;
            }
        }
        return null;
    }

    /**
     * The adx id comes from the ad object. Other sources read adInfo.id, and an empty string is
     * returned without adInfo or for an unknown source.
     */
    @Override
    public final String getId() {
        String id = "";
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getId();
            }
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            id = adInfo.id;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            id = adInfo.id;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            id = adInfo.id;
        }
        return id;
    }

    @Override
    public final int getProType() {
        int proType = -1;
        if (adInfo != null) {
            proType = adInfo.proType;
        }
        return proType;
    }

    @Override
    public final String getSource() {
        return source;
    }

    @Override
    public final String getTitle() {
        // Same fallback as getId: empty unless adInfo is present or the adx ad supplies the title.
        String title = "";
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getTitle();
            }
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            title = adInfo.title;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            title = adInfo.title;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            title = adInfo.title;
        }
        return title;
    }

    /**
     * adx returns its own duration. Other sources convert adInfo.duration from milliseconds to
     * seconds, so 15500 becomes 15.5, and 0.0 is the fallback.
     */
    @Override
    public final double getVideoDuration() {
        double duration = 0.0;
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getDuration();
            }
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            duration = adInfo.duration / 1000.0;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            duration = adInfo.duration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            duration = adInfo.duration / 1000.0;
        }
        return duration;
    }

    @Override
    public final String getWfSort() {
        if (adInfo != null) {
            return adInfo.wfSort;
        }
        return "";
    }

    /**
     * Validity lasts 20 minutes (1200000 ms) unless adInfo gives a positive validTime. An ad
     * created 1199999 ms ago is still valid; one created 1200000 ms ago is not.
     */
    @Override
    public final boolean isValid() {
        long validTime = 1200000;  //广告默认存活20分钟
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < validTime;
    }

    /**
     * Drops ad objects, views, the animator, the timer and the listeners, so callbacks that arrive
     * later find nulls. Only the adx and template objects are destroyed here; the tt feed and
     * Kuaishou objects are just dereferenced.
     */
    @Override
    public final void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // drawViewHolder is nulled before the animator is cancelled, so the end callback that
        // cancel() fires in ShowAnimatorListener returns early instead of sliding the card in.
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Because the timer is static, this also stops a countdown that another ad instance
        // started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Starts presentation once setInteractionListener has built the view. adx playback is posted
     * to the main looper. The tt feed ad in the default layout replays its detail-card intro.
     * Other sources, and tt scenes 1 to 3, do nothing here.
     */
    @Override
    public final void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            if (scene == 1 || scene == 2 || scene == 3) { //这些场景不播放详情卡片动画
                return;
            }
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            // The button is reset to hidden and unselected, and the card to hidden and shifted by
            // -1000, so that each render replays the intro from the start. drawViewHolder must
            // already exist, which only the default-layout branch of setInteractionListener
            // ensures.
            drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
            drawViewHolder.rl_ad_detail_card.clearAnimation();
            drawViewHolder.ll_ad_detail.setTranslationX(0);
            drawViewHolder.ll_ad_detail.clearAnimation();
            drawViewHolder.btn_video_ad_action.setSelected(false);
            // The inflated animator runs on ll_ad_detail; ShowAnimatorListener schedules the
            // button steps when it starts and slides the card in when it ends.
            animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            animator.setTarget(drawViewHolder.ll_ad_detail);
            animator.addListener(new ShowAnimatorListener(this));
            animator.start();
        }
    }

    @Override
    public final void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * Because of this guard only the first listener is kept, so the view is never built or
     * rendered twice.
     */
    @Override
    public final void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) { //防止重复设置listener
            return;
        }
        this.interactionListener = listener;
        // For adx, show and click callbacks are dropped; only render success or failure reaches
        // the app, and rendering is started here.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(final View view, final int type) {
                }

                @Override
                public void onAdShow(final View view, final int type) {
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    listener.onRenderFail(view, message, code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            adxDrawAd.render();
            return;
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 use the compact layout with FeedInteractionListener, FeedVideoListener
            // and FeedDownloadListener; other scenes use the default layout with the detail card
            // and the Tt self-render listeners.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(drawView);
                    // Scene 3 hides the info panel at first; at exposure, FeedInteractionListener
                    // slides it in through SlideInRunnable.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    final View videoView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Interaction type 4 is the type that gets a download listener below; it shows
                    // the download label, and every other type shows the landing label.
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                    } else {
                        ttViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    }
                    // Scene 1 shows the countdown label only with a positive duration, matching
                    // the condition under which FeedVideoListener starts a timer.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.duration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }
                    List<View> btnViewList = new ArrayList<>();
                    btnViewList.add(ttViewHolder.layout_container_ad);
                    ArrayList<View> titleViewList = new ArrayList<>();
                    // For type 4 the title is not registered with the SDK. TitleClickListener asks
                    // for confirmation instead and, on download, clicks layoutAction, which is
                    // registered below.
                    if (ttDrawFeedAd.getInteractionType() != 4) {
                        btnViewList.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new TitleClickListener(this, context, ttDrawFeedAd));
                    }
                    btnViewList.add(ttViewHolder.layoutAction);
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, btnViewList, titleViewList, new FeedInteractionListener(this));
                    ttDrawFeedAd.setVideoAdListener(new FeedVideoListener(this));
                    if (ttDrawFeedAd.getInteractionType() == 4) {//下载类广告
                        ttDrawFeedAd.setDownloadListener(new FeedDownloadListener(this));
                    }
                    // Clears whatever the inflated layout holds in the container before the SDK
                    // video view is added.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(videoView);
                }
                // Success is reported at once, with width and height 0, because the view has
                // already been built here.
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            } else {
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(drawView);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    final View videoView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_head_icon);
                        Glide.with(context)
                                .load(ttDrawFeedAd.getIcon().getImageUrl())
                                .into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context)
                                .load(ttDrawFeedAd.getVideoCoverImage().getImageUrl())
                                .into(drawViewHolder.img_thumb);
                    }
                    drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                    // Appends the ad logo to the description: the span covers "ad" (indices 1 to 3
                    // of " ad") and draws the icon at 28 by 16 dp after a space.
                    Drawable draw = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    draw.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan span = new ImageSpan(draw);
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spannableString);
                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(videoView);
                    // Converts seconds to milliseconds for the progress bar maximum: 15.2 becomes
                    // 15200.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(duration);
                    drawViewHolder.iv_close.setOnClickListener(new CloseClickListener(this));
                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended to both
                    // action labels.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }
                    // In this layout the title is never a click view; the container and both
                    // action labels are.
                    List<View> btnViewList = new ArrayList<>();
                    btnViewList.add(drawViewHolder.layout_container_ad);
                    ArrayList<View> title = new ArrayList<>();
                    btnViewList.add(drawViewHolder.btn_video_ad_action);
                    btnViewList.add(drawViewHolder.tv_video_ad_action);
                    ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, btnViewList, title, new TtNativeInteractionListener(this));
                    ttDrawFeedAd.setVideoAdListener(new TtFeedVideoListener(this));
                    if (ttDrawFeedAd.getInteractionType() == 4) {//下载类广告
                        ttDrawFeedAd.setDownloadListener(new TtSelfRenderDownloadListener(this));
                    }
                }
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }
        // GDT builds its view in createGdtView and reports success at once; errors that come later
        // reach onRenderFail through the GDT event listener.
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtAdData != null) {
                drawView = this.createGdtView(gdtAdData);
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }
        // Template ads report their render result only through TtExpressInteractionListener, after
        // render() is called.
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true); //允许打断视频播放
            ttExpressAd.setExpressInteractionListener(new TtExpressInteractionListener(this));
            ttExpressAd.setVideoAdListener(new TtExpressVideoListener(this));
            if (ttExpressAd.getInteractionType() == 4) {//下载类广告
                ttExpressAd.setDownloadListener(new TtDownloadListener(this));
            }
            ttExpressAd.render();
            return;
        }
        // Kuaishou reports success immediately, with the screen width in dp, the height from
        // UIUtils and a view obtained for the current activity; the interaction listener is
        // attached afterwards.
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (listener != null) {
                final float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                final float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawListener(this));
        }
    }

    @Override
    public final void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Unlike getSource(), which returns the constructor's source tag, this returns adInfo.source,
     * or null when there is no adInfo.
     */
    @Override
    public final String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * Inflates the GDT layout, fills it according to the scene, binds the click views and, for
     * video ads, the media view, and then installs the event listener. Returns the inflated root,
     * or null when adData is null.
     */
    private View createGdtView(NativeUnifiedADData adData) {
        if (adData == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        final View adView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(adView);
        //初始化元素

        try {
            // Scene 3 hides the info panel for a later slide-in. Scene 1 shows it with the reward
            // text and an optional countdown. Scene 0 swaps it for the detail card. Other scenes
            // keep the layout's default panel with the title text.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(adData.getTitle());
            }
            List<View> panelClickViews = new ArrayList<>();
            List<View> clickViews = new ArrayList<>();
            // Scene 0 fills the detail card. The app name comes from getAppMiitInfo(), then from
            // adInfo.appName when that is empty. The icon is added to panelClickViews and the
            // action label to clickViews.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName;
                if (adData.getAppMiitInfo() != null) {
                    appName = adData.getAppMiitInfo().getAppName();
                } else {
                    appName = "";
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(adData.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                panelClickViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(adData.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(adData.getTitle());
                gdtViewHolder.ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // adInfo is written here without a check, so this branch needs adInfo to be set.
                adInfo.iconUrl = adData.getIconUrl();
                if (!adData.isAppAd()) {
                    panelClickViews.add(gdtViewHolder.layoutTitle);
                } else {
                    // App ads route a title tap through a confirmation dialog whose download
                    // button clicks layoutAction, a registered click view; the title itself is not
                    // registered.
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                // GDT passes the ad pattern type to onTitleClick where the tt path
                                // passes the interaction type.
                                customItemClickListener.onTitleClick(adData.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null) {//防止Activity不存在崩溃问题
                                if (UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()) {
                                    return;
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    return;
                                }
                                dialog.show();
                            }
                        }
                    });
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }
            adData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, panelClickViews);
        } catch (Exception e) {
            // Any exception in the block above is only logged, and the remaining binding steps,
            // including bindAdToView, are skipped.
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }
        //视频的播放控制
        if (adData.getAdPatternType() == 2) { //视频广告
            // Sound stays on in the feed, the detail page starts muted, and no progress bar is
            // drawn.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            adData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() { //视频广告开始播放
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Same scene-1 countdown as FeedVideoListener, but the anonymous timer writes
                    // to gdtViewHolder while still occupying the shared static field.
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = (long) adInfo.duration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // Each tick subtracts 1000 so that resume can restart from
                                    // what is left: after 4 ticks of a 10000 ms ad, 6000 remains.
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");

                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    AdReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // The timer is cancelled but not cleared; onVideoResume replaces it.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // No scene check is made here. Outside scene 1 remainingTime stays 0, so no
                    // timer starts; in scene 1 the countdown continues from the time left.
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoCompleted() {
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    //视频播放结束
                    if (gdtViewHolder.ad_video_time != null) {
                        // Completion sets the label to "0s" because the empty onFinish leaves the
                        // last tick's text in place.
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // The GDT error code is passed as both codes; the report detail joins the
                        // code and the message with a colon.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    AdReporter.reportError(adInfo.positionId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());

                }
            });
        }

        adData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                // Follows the tt feed exposure flow, including the scene-3 slide-in about 3.5 s
                // after exposure.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdReporter.reportShow(adInfo);
                AdReporter.reportExposure(adInfo);
                UnionAdManager.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout adInfoLayout = gdtViewHolder == null ? null : gdtViewHolder.adInfoContainer;
                if (adInfoLayout != null) {
                    try {
                        if (scene == 3) {
                            adInfoLayout.postDelayed(new SlideInRunnable(UnionDrawVideoAdImpl.this, adInfoLayout), 3000);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onADStatusChanged() {//app状态改变的回调
                // For app ads, both action labels follow the status codes in the switch, and
                // in-progress downloads show the download label followed by a percentage such as
                // 42%. For other ads, only the panel label is set to the landing text.
                try {
                    if (adData.isAppAd()) {
                        switch (adData.getAppStatus()) {
                            case 0: //未下载
                            // Status 32 is labelled the same way as status 0.
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1: //已安装
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4: //下载中
                                gdtViewHolder.ad_action.setText("下载" + adData.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + adData.getProgress() + "%");
                                break;
                            case 8: //下载完成
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16: //下载失败
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    } else {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    // GDT errors reach the app as render failures with a null view.
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                // The click is forwarded before it is reported, the reverse of the tt feed
                // listeners.
                AdReporter.reportClick(adInfo);
            }
        });
        return adView;
    }
}
