/*
 * Manages one VideoMainView for an Activity and moves it between two places: a caller-supplied
 * layout in normal mode and the Activity's content frame in full screen. Each start method
 * destroys the previous view and builds a new one, wiring in a shared callback adapter.
 * Orientation changes then swap the view between the two places. Key and lifecycle events go to
 * the current view. release drops every reference, after which the start methods return early
 * because the Activity is null.
 */
package tv.danmaku.ijk.media.example.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoViewAlone;

public class VideoPlayUtils {

    private Activity mActivity;
    private VideoMainView mVideoMainView;
    /**
     * Set only by startPlayNomal with a non-null layout. startPlayForceFull empties it but keeps
     * the reference, so a later portrait change can move the view back into it.
     */
    private ViewGroup p_video_layout;

    /**
     * Created once in the constructor and given to each new VideoMainView.
     */
    private UtilsVideoPlayInterface mUtilsVideoPlayInterface;
    /**
     * Optional; each forwarding callback checks it for null, since it may never be set and release
     * clears it.
     */
    private VideoPlayUtilsInterface mVideoPlayUtilsInterface;


    public VideoPlayUtils(Activity mActivity) {
        this.mActivity = mActivity;
        this.mUtilsVideoPlayInterface = new UtilsVideoPlayInterface();
    }

    /**
     * Only landscape goes full screen. Every other orientation, including undefined, returns to
     * the caller's layout, if one was given.
     */
    public void onConfigurationChanged(Configuration newConfig){
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            fullPlay();
        }else{
            nomalPlay();
        }
    }

    public void flushName(String str){
        if(mVideoMainView!=null){
            mVideoMainView.flushName(str);
        }
    }

    //******************添加自己的回调功能******************//
    public void setVideoPlayUtilsInterface(VideoPlayUtilsInterface videoPlayUtilsInterface){
        this.mVideoPlayUtilsInterface = videoPlayUtilsInterface;
    }

    /**
     * Only share, praise and collect clicks reach the outside listener; the other callbacks are
     * empty.
     */
    private class UtilsVideoPlayInterface implements VideoMainView.VideoPlayInterface  {

        @Override
        public void pause() {

        }

        @Override
        public void resume() {

        }

        @Override
        public void seekStop() {

        }

        @Override
        public void intoFullScreen() {

        }

        @Override
        public void intoNormalScreen() {

        }

        @Override
        public void backClick() {

        }

        @Override
        public void startPlay() {

        }

        @Override
        public void shareClick() {
            if(mVideoPlayUtilsInterface!=null){
                mVideoPlayUtilsInterface.shareClick();
            }
        }

        @Override
        public void tousheClick() {

        }

        @Override
        public void pariseClick() {
            if(mVideoPlayUtilsInterface!=null){
                mVideoPlayUtilsInterface.pariseClick();
            }
        }

        @Override
        public void collectClick() {
            if(mVideoPlayUtilsInterface!=null){
                mVideoPlayUtilsInterface.collectClick();
            }
        }
    };

    public void startPlayNomal(String url,ViewGroup layout){
        if(this.mActivity==null){
            return;
        }

        // When a layout was used before, it is emptied and the current view is destroyed before
        // being replaced.
        if(this.p_video_layout!=null){
            this.p_video_layout.removeAllViews();
            if(mVideoMainView!=null){
                mVideoMainView.destory();
            }
        }

        // With a null layout no new view is built, but the log line below is still written.
        if(layout!=null){
            this.p_video_layout = layout;
            this.mVideoMainView = new VideoMainView(mActivity);
            this.mVideoMainView.setActivity(mActivity);
            this.mVideoMainView.setVideoPlayInterface(mUtilsVideoPlayInterface);
            // The view is attached to the layout and put in normal mode first; only then are the
            // URL set and playback started.
            nomalPlay();
            this.mVideoMainView.setPlayUrl(url);
            this.mVideoMainView.start(false);
        }
        NewLogUtils.d("videoplayutils","nomalPlay","startPlayNomal");
    }

    public void startPlayForceFull(String url){
        if(this.mActivity==null){
            return;
        }

        if(this.p_video_layout!=null) {
            this.p_video_layout.removeAllViews();
        }

        if(mVideoMainView!=null){
            mVideoMainView.destory();
        }
        this.mVideoMainView = new VideoMainView(mActivity);
        // Uses the two-argument setActivity, unlike startPlayNomal.
        this.mVideoMainView.setActivity(mActivity,true);
        this.mVideoMainView.setVideoPlayInterface(mUtilsVideoPlayInterface);

        // Places the new view in the Activity's content frame regardless of the current
        // orientation.
        fullPlay();
        this.mVideoMainView.setPlayUrl(url);
        this.mVideoMainView.start(false);

        NewLogUtils.d("videoplayutils","","startPlayForceFull");
    }

    /**
     * Prepares a full-screen view without a URL; videoPlayStart supplies one later.
     */
    public void startPlayForceFullNoStart() {
        if(this.mActivity==null){
            return;
        }

        if(this.p_video_layout!=null) {
            this.p_video_layout.removeAllViews();
        }

        if(mVideoMainView!=null){
            mVideoMainView.destory();
        }
        this.mVideoMainView = new VideoMainView(mActivity);
        this.mVideoMainView.setActivity(mActivity,true);
        this.mVideoMainView.setVideoPlayInterface(mUtilsVideoPlayInterface);

        fullPlay();
    }

    public void videoPlayStart(String url) {
        // Does nothing until a start method has created a view.
        if(mVideoMainView == null){
            return;
        }
        mVideoMainView.setPlayUrl(url);
        mVideoMainView.start(false);
    }

    public void fullPlay(){
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is detached from the layout and from the content frame before being added.
        if(this.p_video_layout!=null){
            this.p_video_layout.removeAllViews();
        }

        if(this.mActivity!=null){
            // android.R.id.content is the Activity's content frame; a MATCH_PARENT child covers
            // the whole content area.
            ViewGroup contentParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
            contentParent.removeView(mVideoMainView);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            if(mVideoMainView!=null){
                contentParent.addView(mVideoMainView,lp);
                mVideoMainView.setFullScreen();
            }
        }
        NewLogUtils.d("videoplayutils","","fullPlay");
    }

    public void nomalPlay(){
        if(this.mActivity!=null && this.p_video_layout!=null){
            ViewGroup contentParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
            // Detach from the content view before adding to the layout, for the same reason as in
            // fullPlay. Without a layout (startPlayForceFull) the view stays full screen.
            contentParent.removeView(mVideoMainView);
        }

        if(this.p_video_layout!=null){
            // Removes every child of the layout, not only the video view, so the layout ends up
            // holding just the player.
            this.p_video_layout.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            if(mVideoMainView!=null){
                this.p_video_layout.addView(mVideoMainView,lp);
                NewLogUtils.d("videoplayutils","","nomalPlay addView");
                mVideoMainView.setNormalScreen();
            }
            NewLogUtils.d("videoplayutils","","nomalPlay p_video_layout.getChildCount()="+this.p_video_layout.getChildCount());
        }
    }

    /**
     * Returns false when no view exists, meaning the key was not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mVideoMainView!=null){
            return mVideoMainView.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void onPause(){
        if(mVideoMainView!=null){
            mVideoMainView.onPause();
        }
        NewLogUtils.d("videoplayutils","","onPause");
    }

    public void onResume(){
        if(mVideoMainView!=null){
            mVideoMainView.onResume();
        }
        NewLogUtils.d("videoplayutils","","onResume");
    }

    /**
     * Tears down only when a view exists and the given parent contains a view with id videoView.
     * It then removes all of the parent's children, destroys the view and drops it, so a later
     * videoPlayStart does nothing.
     */
    public void outListRremove(ViewGroup parentView){
        if(parentView ==null){
            return;
        }
        IjkVideoViewAlone mVideoView = (IjkVideoViewAlone) parentView.findViewById(R.id.videoView);
        if(mVideoMainView!=null && mVideoView!=null){
            parentView.removeAllViews();
            mVideoMainView.destory();
            mVideoMainView = null;
        }
    }

    public void release(){
        // After release, every start method returns at its Activity check until a new instance is
        // made.
        if(mVideoMainView!=null){
            mVideoMainView.destory();
            mVideoMainView = null;
        }
        mActivity = null;
        p_video_layout = null;

        mUtilsVideoPlayInterface = null;
        mVideoPlayUtilsInterface = null;
        NewLogUtils.d("videoplayutils","","release");
    }

    /**
     * The outside listener for the three clicks forwarded by the adapter above.
     */
    public interface VideoPlayUtilsInterface{
        void collectClick();

        void pariseClick();

        void shareClick();
    }
}
