/*
 * Full-screen video player: it switches the activity to landscape, reads a GeneralBaseData from
 * the "data" argument and plays it in a VideoMainView using its name and converted URL. Of the
 * player callbacks, only the back action does anything: it returns to portrait and finishes the
 * activity. When the fragment's view is destroyed, the callback is cleared and the player is
 * released.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.widget.video.VideoMainView;

/**
 * 视频播放界面
 */
public class VideoPlayFragment extends LayoutFragment {

    private VideoMainView videoView;
    private GeneralBaseData generalData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public void initViews() {
        videoView = rootView.findViewById(R.id.videoMainView);
    }


    @Override
    public void loadData() {
        // Landscape is requested only when it is not already the requested orientation.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The arguments must hold a GeneralBaseData under "data"; newInstance passes its Bundle
        // straight through.
        generalData = (GeneralBaseData) getArguments().getSerializable("data");
        // init comes before the name and URL are set, and play is called only once both are in
        // place.
        videoView.init();
        videoView.setVideoName(generalData.name);
        videoView.setPlayUrl(CommUtils.convertUrl(generalData.url));
        videoView.play();
        videoView.setVideoPlayInterface(new VideoMainView.VideoPlayInterface() {
            @Override
            public void backClick() {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().finish();
            }

            @Override
            public void startPlay() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void seekStop() {
            }
        });
    }

    public static Fragment newInstance(@androidx.annotation.Nullable Bundle args) {
        Fragment fragment = new VideoPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the callback, whose back action calls getActivity(), before the player is
        // released.
        videoView.setVideoPlayInterface(null);
        videoView.release();
    }
}
