package selmevex.deema.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import selmevex.deema.sdk.models.SuccessVideoResponse;
import selmevex.deema.sdk.network.RequestAPI;
import selmevex.deema.sdk.utils.listeners.onRequestVideo;
import selmevex.deema.sdk.utils.tools.Tools;
import selmevex.deema.sdk.utils.tools.VastLog;
import selmevex.deema.sdk.vast.DeemaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A class providing methods to initiate a video ad.
 */
public class Video implements DeemaPlayer.VASTPlayerListener {


    private String TAG = "DeemaSDKLog:Video";
    private Context context;

    private static Video videoInstance;

    // the host Activity needed for Context
    private Activity activity;


    private FrameLayout layout;

    private static boolean isDownloading = false;

    private String placementId = null;
    private String TAG_CTYPE = "v";

    // True if Android back button is disabled (but not other modes
    // of Activity destruction i.e., task preempted)
    private boolean backDisabled = false;

    private boolean showDialog = true;
    private DialogConfig dialogConfig;

    // Wait dialog
    private static AlertDialog waitDialog = null;

    // The current VAST player
    private DeemaPlayer vastPlayer;

    // The video listener
    private DeemaVideoListener videoListener;


    private static boolean downloaded = false;

    // True if user wants to play video, but it's not yet downloaded.
    private static boolean playRequested = false;

    private static boolean readyFlag = false;

    private static boolean clickFlag = false;

    private static boolean playFlag = false;


    // Timer
    private Timer mTimer;

    private ProgressBar progressBar = null;


    // Activity Cycle
    private AdTraceActivityLifeCycle adTraceActivityLifeCycle;

    /**
     * Package-private: outside code gets the shared instance through Builder.
     */
    Video() {
    }

    /**
     * Downloads the VAST video ad from server, or loads it from cache.
     */
    public synchronized void show() {

        // Do not continue if other thread is in progress now
        if (isDownloading ||
                !canRequest() ||
                playFlag || readyFlag) {
            return;
        }

        if (!downloaded) { // Video hasn't been pre-cached.

            isDownloading = true;

            initPlayer();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    sendRequest();

                }
            }).start();


            // Set right after the request thread starts, so canRequest() turns later show() calls
            // away until clearFlags() runs on error, completion, dismissal or activity close.
            clickFlag = true;

        } else { // Video has been pre-cached.

            // Load from file
            showFromCache();
        }
    }

    /*
    Loads the video from the cached response file, using its skip settings
    or defaults when the file can't be read.
    * */
    private void showFromCache() {

        initPlayer();

        // The file is read on the calling thread. A null result falls back to skippable with a 5
        // offset.
        final SuccessVideoResponse successVideoResponse = (SuccessVideoResponse) Tools.getObjFromFile(context, "rObj.tmp");


        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (successVideoResponse != null)
                    vastPlayer.loadVideoFromCache(successVideoResponse.getSkip(), successVideoResponse.getSkipmin());
                else
                    vastPlayer.loadVideoFromCache(true, 5);
            }
        });

        clickFlag = true;

    }

    /**
     * Shows the video ad.
     */
    public void play() {

        if (playFlag) return;

        if (downloaded && !isDownloading) {

            // Video has been preloaded already;
            // start playback immediately
            if (vastPlayer != null) {
                playFlag = true;

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        vastPlayer.play(backDisabled, showDialog, dialogConfig);
                        // Cleared after playback starts, so the next show() fetches a new ad
                        // instead of reusing the cached one.
                        downloaded = false;
                        setPlayRequested(false);

                    }
                });

            }
        } else {

            // The dialog is posted before playRequested is set; setDownloadProgress() and
            // vastDownloaded() close it again unless playRequested is true.
            showWaitDialog();

            // Video file has not been preloaded yet, perform download
            // and set asynchronous flag to true.
            setPlayRequested(true);

            // Download video if neccessary.
            if (!isDownloading) {

                // show() can still return early when a flag is set; playRequested then stays true
                // and vastDownloaded() starts playback if a download completes later.
                show();
            }

        }

    }


    /**
     * Builder for this class.
     */
    public static class Builder {
        private Video video;

        /**
         * @param suggestedLayout A suggested FrameLayout to place the video.
         *                        Its context is used as the video's context.
         */
        public Builder(FrameLayout suggestedLayout) {

            if (videoInstance == null) {
                // The instance is shared process-wide: every Builder after the first reuses the
                // same Video, and the layout, context and any setter called later replace the
                // earlier values.
                videoInstance = video = new Video();
            } else {
                video = videoInstance;
            }

            // Assign suggested FrameLayout
            video.layout = suggestedLayout;

            // Assign context
            video.context = suggestedLayout.getContext();

        }

        /**
         * Sets the activity calling this builder.
         *
         * @param activity The activity calling this builder.
         * @return The instance of the Builder.
         */
        public Builder setActivity(Activity activity) {

            video.activity = activity;
            video.adTraceActivityLifeCycle = new AdTraceActivityLifeCycle();
            activity.getApplication().registerActivityLifecycleCallbacks(video.adTraceActivityLifeCycle);
            return this;

        }

        /**
         * Sets the placementId related to this video.
         *
         * @param placementId The placementId related to this video.
         * @return The instance of the Builder.
         */
        public Builder setPlacementId(String placementId) {

            video.placementId = placementId;
            return this;
        }

        /**
         * Sets a video listener for this video.
         *
         * @param videoListener The video listener for this video.
         * @return The instance of the Builder.
         */
        public Builder setCallBack(DeemaVideoListener videoListener) {

            video.videoListener = videoListener;
            return this;

        }

        /**
         * Sets back button disabling. App can not be closed with back button if this is enable.
         *
         * @param back Back button state.
         * @return The instance of the Builder.
         */
        public Builder setBackDisabled(boolean back) {

            video.backDisabled = back;
            return this;
        }

        /**
         * Sets dialog visibility.
         *
         * @param show Dialog visibility.
         * @return The instance of the Builder.
         */
        public Builder setShowDialog(boolean show) {

            video.showDialog = show;
            return this;
        }

        /**
         * Sets dialog config.
         *
         * @param dialogConfig dialog configuration.
         * @return The instance of the Builder.
         */
        public Builder setDialogConfig(DialogConfig dialogConfig) {

            video.dialogConfig = dialogConfig;
            return this;

        }

        /**
         * Builds the video.
         *
         * @return The builded video, ready for download and playback.
         */
        public Video build() {
            return video;
        }
    }

    private void initPlayer() {

        // Init the VAST player
        vastPlayer = new DeemaPlayer(this.context, this, this.activity);

    }

    private void sendRequest() {

        // Cancels a pending retry from downloadFailed(), so a scheduled retry cannot start a
        // second request while this one is running.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        RequestAPI requestAPI = new RequestAPI(this.activity, this.context, placementId, TAG_CTYPE);
        // On success, the response is written to "rObj.tmp". showFromCache() reads the same file
        // to get the skip settings.
        requestAPI.getResponseVideo(new onRequestVideo() {
            @Override
            public void onSuccess(SuccessVideoResponse response) {

                // Save the object
                Tools.saveObjToFile(context, response, "rObj.tmp");


                loadVideo(response.getAdm(), response.getSkip(), response.getSkipmin());


            }

            @Override
            public void onError(String error) {

                VastLog.e(TAG, "Error:" + error);
                // downloadFailed() schedules a retry of show() in three minutes, even if the user
                // is no longer waiting.
                downloadFailed();
                videoListener.videoError(error);
                clearFlags();

                // The toast appears only when the user asked to play and is still waiting. It is
                // posted to the main looper because this callback's thread is not fixed.
                if (playRequested) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setPlayRequested(false);
                            dismissWaitDialog();
                            Toast.makeText(context, context.getString(R.string.video_toast_notavailable), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void loadVideo(String VAST, Boolean isSkip, int skipOffset) {

        // sendRequest() runs on a background thread, so the player call is moved onto the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                vastPlayer.loadVideoWithData(VAST, isSkip, skipOffset);

            }
        });


    }


    /**
     * Callback triggered when the ad creative (VAST XML) is loaded and ready for display
     */
    public void vastReady() {
        // The flag is set before the post, so a show() that arrives before the callback already
        // sees the ad as ready and returns.
        readyFlag = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.e("hanix", "ready");
                videoListener.videoReady();
                VastLog.d(TAG, "videoReady callback invoked");

            }
        });
    }

    /**
     * Callback triggered when the video ad starts playing
     */
    public void vasPlay() {
        // Setting playFlag blocks both show() and play() until clearFlags() runs.
        playFlag = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                VastLog.d(TAG, "Video file is ready to be played");

            }
        });
    }


    /**
     * Callback triggered when our player encounters an error. The error parameter indicates what exactly went wrong.
     *
     * @param myError the error parameter indicates what exactly went wrong.
     */
    public void vastError(final int myError) {
        // Clearing the flags lets a later show() request again. The dialog dismissal is posted, so
        // it is safe from any thread.
        clearFlags();
        dismissWaitDialog();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Codes 0 to 7 map to fixed messages. Any other value is reported as an unknown
                // error.
                switch (myError) {
                    case 0:

                        videoListener.videoError("NO ERROR");
                        break;
                    case 1:

                        videoListener.videoError("ERROR: NO NETWORK");
                        break;
                    case 2:

                        videoListener.videoError("XML OPEN OR READ ERROR");
                        break;
                    case 3:

                        videoListener.videoError("XML PARSE ERROR");
                        break;
                    case 4:

                        videoListener.videoError("SCHEMA VALIDATION ERROR");
                        break;
                    case 5:

                        videoListener.videoError("POST VALIDATION ERROR");
                        break;
                    case 6:

                        videoListener.videoError("ERROR: EXCEEDED WRAPPER LIMIT");
                        break;
                    case 7:

                        videoListener.videoError("VIDEO PLAYBACK ERROR");
                        break;
                    default:

                        videoListener.videoError("UNKNOWN VIDEO ERROR");
                        break;
                }
                VastLog.d(TAG, "videoError callback invoked");
            }
        });
    }

    /**
     * Unlike the int overload, this calls the listener directly on the calling thread.
     */
    public void vastError(String error) {
        clearFlags();
        Log.e("hanix", "error");
        dismissWaitDialog();
        videoListener.videoError(error);
    }

    /**
     * Callback triggered when the users clicks/taps on the video.
     */
    public void vastClick() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                videoListener.videoClick();
                VastLog.d(TAG, "videoClick callback invoked");

            }
        });
    }

    /**
     * Callback triggered when the video has played all the way to the end
     */
    public void vastComplete() {
        clearFlags();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                videoListener.videoComplete();
                VastLog.d(TAG, "videoComplete callback invoked");
                Log.e("hanix", "complete");

            }
        });
    }

    /**
     * Callback triggered when the overlay is dismissed and the video player is removed
     */
    public void vastDismiss() {
        clearFlags();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.e("hanix", "dismiss");
                videoListener.videoDismiss();
                VastLog.d(TAG, "videoDismiss callback invoked");

            }
        });
    }


    public void vastDownloaded() {

        // Both download flags must be updated before play() runs, because play() starts playback
        // only when downloaded is true and isDownloading is false; otherwise it would show the
        // wait dialog and call show() again.
        downloaded = true;

        isDownloading = false;



        // Autoplay video on readyForPlay
        if (playRequested) {
            play();

            dismissWaitDialog();
        } else {
            setPlayRequested(false);

            dismissWaitDialog();
        }
    }


    /**
     * Preloads the next ad on a new thread once the player activity closes, unless a download is
     * already in progress.
     */
    public void activityClosed() {
        clearFlags();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isDownloading) {
                    show();
                }
            }
        }).start();
    }

    /**
     * Callback triggered when the video preload is finished with errors
     */
    public void downloadFailed() {
        isDownloading = false;
        downloaded = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        // 3 * 60 * 1000 = 180000 ms, which is three minutes. The retry calls show() on the Timer's
        // own thread, not the main thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                show();
            }

        }, 3 * 60 * 1000);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                dismissWaitDialog();

            }
        });

    }

    @Override
    public void setDownloadProgress(int progress) {

        // progressBar is set only once the wait dialog has been shown; before that, progress
        // updates are dropped.
        if (progressBar != null)
            progressBar.setProgress(progress);

        // If no play is pending, the dialog is closed as soon as progress arrives.
        if (!playRequested) {

            dismissWaitDialog();
        }
    }


    private void clearFlags() {
        readyFlag = false;
        clickFlag = false;
        playFlag = false;

    }


    // Methods for wait dialog


    private void showWaitDialog() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // waitDialog is static, so at most one wait dialog exists across calls.
                if (waitDialog != null) {
                    return;
                }

                LayoutInflater inflater = activity.getLayoutInflater();

                // setCancelable(false) means the dialog can be closed only by the neutral button
                // or by dismissWaitDialog().
                waitDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK)
                        .setCancelable(false) // Disable hardware Back button
                        .setView(inflater.inflate(R.layout.layout_progressdialog, null))
                        .setNeutralButton("لغو", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                setPlayRequested(false);
                                dismissWaitDialog();

                            }
                        })
                        .create();


                waitDialog.show();

                // AlertDialog creates its buttons only in show(), so this lookup must come after
                // show().
                Button cancelButton = waitDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                cancelButton.setTextColor(Color.parseColor("#FFFFFF"));

                // The progress bar comes from the inflated layout and is looked up after show(),
                // once the dialog content exists.
                progressBar = waitDialog.findViewById(R.id.progressbar);

            }
        });

    }

    private void dismissWaitDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated or late dismiss posts harmless.
                if (waitDialog == null) {
                    return;
                }

                waitDialog.dismiss();
                waitDialog = null;
            }
        });

    }

    /**
     * Requests are allowed only while clickFlag is false, which show() and showFromCache() set.
     */
    private boolean canRequest() {
        return !clickFlag;
    }

    public void setPlayRequested(boolean playRequested) {
        Video.playRequested = playRequested;
    }
}
