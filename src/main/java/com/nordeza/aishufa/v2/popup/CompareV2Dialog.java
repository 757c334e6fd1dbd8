/*
 * Full-width dialog that presents the result of scoring a written character: a score, a star
 * rating, several HTML feedback messages and two CompareView drawings. onCreate sizes the window
 * and fills every view from the score data. Both CompareViews get the same range and data, one
 * drawing lines and one not. It also requests a text-to-speech clip for data.tts; the clip plays
 * through the shared AudioUtils player only if its URL arrives while the dialog is still showing.
 * The dismiss override stops that player, so closing the dialog ends any playback started here.
 */
package com.nordeza.aishufa.v2.popup;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordeza.aishufa.R;
import com.nordeza.aishufa.request.ReqPageInfo;
import com.nordeza.aishufa.request.ReqStrokeScore1;
import com.nordeza.aishufa.requestNet.DesCallBack;
import com.nordeza.aishufa.requestNet.MainVM;
import com.nordeza.aishufa.v2.bean.TTSAudioBean;
import com.nordeza.common.utils.TprUtil;
import com.nordeza.aishufa.widget.CompareView;
import com.nordeza.common.utils.AudioUtils;

import per.wsj.library.AndRatingBar;

public class CompareV2Dialog extends Dialog implements CompareView.OnFinishedListener {

    /**
     * The context is kept for Glide loading. range and data are stored by the constructor and read
     * only in onCreate; data must be non-null, because onCreate dereferences it directly.
     */
    private Context mContext;
    private ReqPageInfo.RangeInfo range;
    private ReqStrokeScore1.Data data;

    private MediaPlayer mMediaPlayer;


    public CompareV2Dialog(Context context, ReqPageInfo.RangeInfo range, ReqStrokeScore1.Data compare) {
        super(context, R.style.Theme_Dialog);
        mContext = context;
        this.range = range;
        this.data = compare;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_v2_compare);


        if (getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (m != null) {
                m.getDefaultDisplay().getMetrics(dm);

                // Height is 90% of the shorter screen side, so the dialog fits in either
                // orientation. On a 1080 by 2340 display that is 972 pixels, while the width takes
                // the full 1080.
                int height = (int) (Math.min(dm.widthPixels, dm.heightPixels) * (float) 0.9);
                getWindow().getAttributes().height = height;
                getWindow().getAttributes().width = dm.widthPixels;
                getWindow().getAttributes().gravity = Gravity.CENTER;
            }
        }


        //返回点击
        View cancel = findViewById(R.id.iv_compare_close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() notifies any cancel listener; dismiss then runs this class's override,
                // which stops playback.
                cancel();
                dismiss();
            }
        });
        data.model_coordinate_list.size();
        data.coordinate_list.size();


        TextView score = findViewById(R.id.score);

        TextView amount = findViewById(R.id.amount);

        ImageView imageGif = findViewById(R.id.image_gif);
        Glide.with(mContext).load(R.mipmap.iv_fenshu_g).into(imageGif);

        // Each feedback message is optional; a null one leaves that TextView with whatever text
        // the layout gives it. The text is parsed as HTML so its markup is rendered.
        if (data.zm_msg != null) {
            amount.setText(Html.fromHtml(data.zm_msg.getMessage()));
        }

        TextView sequence = findViewById(R.id.sequence);

        if (data.bs_msg != null) {
            sequence.setText(Html.fromHtml(data.bs_msg.getMessage()));
        }

        // A count_fraction of -1 is shown as 0, and any other value is shown as given; for example
        // 85 is formatted into review_score as 85.
        score.setText(getContext().getString(R.string.review_score, data.count_fraction == -1 ? 0 : data.count_fraction));

        TextView message = findViewById(R.id.message);
        if (data.bh_msg != null) {
            message.setText(Html.fromHtml(data.bh_msg.getMessage()));
        }

        // The scrolling movement method lets feedback longer than the view be scrolled inside it.
        message.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView zixin = findViewById(R.id.zixin);

        if (data.zx_msg != null) {
            zixin.setText(Html.fromHtml(data.zx_msg.getMessage()));
        }
        // The audio request is asynchronous, so the remaining views are filled while it is in
        // flight.
        getTTS_MP3(data.tts);
        AndRatingBar ratingBar = findViewById(R.id.and_ratin);
        // The star count and the rating both take data.star, so every star shown is filled; a
        // value of 3 draws three full stars.
        ratingBar.setNumStars(data.star);
        ratingBar.setRating(data.star);
        zixin.setMovementMethod(ScrollingMovementMethod.getInstance());

        CompareView compare = findViewById(R.id.compare);
        CompareView compareUser = findViewById(R.id.compare_user);
        compare.setDrawLine(false);
        compare.setOnFinishedListener(this);
        // This view and compareUser below receive identical range and data and differ only in
        // setDrawLine; this dialog is the finish listener for both.
        compare.startCompare(range, data);
        compare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        compareUser.setDrawLine(true);
        compareUser.setOnFinishedListener(this);
        compareUser.startCompare(range, data);
        compareUser.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });


    }

    private void getTTS_MP3(String message) {
        // Null or empty text skips the request entirely, so no audio plays.
        if (message == null || message.isEmpty()) {
            return;
        }
        // The text is signed with TprUtil.to and sent along with the text itself to requestTTSMp3.
        String sign = TprUtil.to(message);
        MainVM.INSTANCE.requestTTSMp3(message, sign, new DesCallBack<TTSAudioBean>() {
            @Override
            public void success(TTSAudioBean any) {
                // Playback starts only when the response carries a URL and the dialog is still
                // showing, so a reply that arrives after closing is ignored.
                if (any != null && any.result != null && any.result.audioUrl != null && isShowing()) {
                    startPlaying(Uri.parse(any.result.audioUrl));

                }
            }

            // Failures are dropped; the dialog simply stays silent.
            @Override
            public void failed(Throwable throwable) {

            }
        });
    }

    private void startPlaying(Uri uri) {
        AudioUtils.INSTANCE.openAssetMusics(getContext(), uri, null);
    }

    public void pause() {
        AudioUtils.INSTANCE.stopPlaying();
    }

    public void play() {
        AudioUtils.INSTANCE.stopPlaying();
    }

    /**
     * Called by either CompareView when it finishes; it has no effect here.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public void dismiss() {
        // Stopping audio before the window closes covers every close path, the close button
        // included.
        AudioUtils.INSTANCE.stopPlaying();
        super.dismiss();
    }
}
