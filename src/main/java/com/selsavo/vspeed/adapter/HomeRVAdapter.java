/*
 * Builds a home screen RecyclerView from HomeData rows of two kinds, menu icons and video players.
 * getItemViewType maps each row's Type to VIEW_TYPE_ONE or VIEW_TYPE_TWO, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it. Menu rows take their
 * label from a MenuBean or a local name and report taps to OnMenuClickListener. Video rows set up
 * a JCVideoPlayerStandard and load a thumbnail frame with loadVideoScreenshot. The list passed to
 * the constructor or to updateData is kept by reference, and clearData empties it in place.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.entity.HomeData;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static int PAGER_TIOME = 5000;
    private LayoutInflater inflater;
    private Context context;
    private OnMenuClickListener onMenuClickListener;
    private List<HomeData> typeBeanList;
    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;
    private HomeRVAdapter homeOnePagerAdapter;
    private List<String> doorImageList;
    private ViewPager viewPager;
    private LinearLayout ll;
    private ArrayList<ImageView> imageViewArrayList = new ArrayList<>();
    private Timer timer;
    private int lastPoint = 0;
    private boolean isRunning = false;
    /**
     * The Handler binds to the creating thread's Looper; message 1100 needs viewPager to be set
     * first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // advances the pager by one page
            if (message.what == 1100) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };

    /**
     * Keeps the caller's list itself; context is kept for the Glide loads in onBindViewHolder.
     */
    public HomeRVAdapter(List<HomeData> list,Context context){
        this.typeBeanList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the shared list object in place, so the caller's list is emptied too; doorImageList
     * may be null.
     */
    public void clearData(){
        typeBeanList.clear();
        imageViewArrayList.clear();
        if (doorImageList != null) {
            doorImageList.clear();
        }
        notifyDataSetChanged();
    }

    public void updateData(List<HomeData> list){
        this.typeBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * Rows whose Type is neither TypeOne nor TypeTwo get 0, and the default branch of
     * onBindViewHolder leaves them unbound.
     */
    @Override
    public int getItemViewType(int position) {
        if (typeBeanList.get(position).getType() == HomeData.Type.TypeOne) {
            return VIEW_TYPE_ONE;
        } else if (typeBeanList.get(position).getType() == HomeData.Type.TypeTwo) {
            return VIEW_TYPE_TWO;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned. For example, a TypeTwo row gives 2,
        // which inflates the video layout into a RecyclerViewHolderHead.
        switch (viewType){
            case VIEW_TYPE_ONE:
                return new HomeRVAdapter.RecyclerViewHolderMenu(inflater.inflate(R.layout.home_menuicon_item, parent, false));
            case VIEW_TYPE_TWO:
                return new HomeRVAdapter.RecyclerViewHolderHead(inflater.inflate(R.layout.home_vedio_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on getItemViewType again, so each holder is cast to the class
        // onCreateViewHolder made for that same type.
        switch (getItemViewType(position)){
            case VIEW_TYPE_ONE:
                RecyclerViewHolderMenu menu = (RecyclerViewHolderMenu) holder;
                HomeData data = typeBeanList.get(position);
                // A server app menu has a MenuBean and no icon; a local one a name and an icon id.
                menu.tv_menu.setText(data.getMenuBean() != null ? data.getMenuBean().getAppName() : data.getMenuName());
                // An icon id of 0 means there is no local icon, and the image view is left as it
                // is.
                if (data.getMenuIconId() != 0) menu.iv_menu.setImageResource(data.getMenuIconId());
                // getAdapterPosition is read at tap time, so the index stays correct after rows
                // move; it is RecyclerView.NO_POSITION (-1) while the row is being removed. The
                // listener must be set before a tap.
                menu.ll_menu.setOnClickListener(v -> onMenuClickListener.OnItemClick(v, holder.getAdapterPosition()));
                break;
            case VIEW_TYPE_TWO:
                RecyclerViewHolderHead head = (RecyclerViewHolderHead) holder;
                // The video path feeds both the player and the thumbnail, so getVideoInfoBean()
                // must be non-null for type-two rows. The player gets the list layout and an empty title.
                head.jcVideoPlayer.setUp(typeBeanList.get(position).getVideoInfoBean().getVideoPath(),JCVideoPlayer.SCREEN_LAYOUT_LIST,"");
                // 1000000 microseconds asks for the frame nearest the one-second mark as the
                // player's thumbnail.
                loadVideoScreenshot(context, typeBeanList.get(position).getVideoInfoBean().getVideoPath(), head.jcVideoPlayer.thumbImageView, 1000000L);
                break;
            default: return;
        }
    }

    /**
     * frameOf takes microseconds, and OPTION_CLOSEST picks the frame nearest that time rather than
     * the nearest key frame; the result goes straight into imageView.
     */
    public static void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // The bitmap passes through unchanged; the transformation only contributes a disk cache
        // key.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                    return toTransform;
                }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    // Every call adds the same key of the package name plus a fixed suffix; an
                    // encoding failure only prints a trace.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * typeBeanList must be non-null; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return typeBeanList.size();
    }

    /**
     * Only menu rows call this; video rows set no click listener in this adapter.
     */
    public interface OnMenuClickListener{
        void OnItemClick(View view, int position);
    }

    public void setOnMenuClickListener(HomeRVAdapter.OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public class RecyclerViewHolderMenu extends RecyclerView.ViewHolder {

        private final ImageView iv_menu;
        private final TextView tv_menu;
        private final LinearLayout ll_menu;

        public RecyclerViewHolderMenu(@NonNull View view) {
            super(view);
            this.iv_menu = view.findViewById(R.id.iv_menuIcon);
            this.tv_menu = view.findViewById(R.id.tv_menuName);
            this.ll_menu = view.findViewById(R.id.ll_menuItem);
        }
    }

    /**
     * Holds the player whose thumbImageView receives the loaded frame.
     */
    public class RecyclerViewHolderHead extends RecyclerView.ViewHolder{
        private final JCVideoPlayerStandard jcVideoPlayer;
        public RecyclerViewHolderHead(@NonNull View itemView) {
            super(itemView);
            this.jcVideoPlayer = itemView.findViewById(R.id.videoplayer);
        }
    }
}
