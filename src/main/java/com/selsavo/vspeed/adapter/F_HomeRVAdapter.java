/*
 * Shows a list of OE_bean course entries in a RecyclerView, one card per entry with a title,
 * teacher, period, price, cover image and action label. The caller's list is kept by reference:
 * the constructor and updateData store it, clearData empties it in place, and each bind reads the
 * row's fields from it by position. Card taps and label taps both go to one OnMenuClickListener
 * field, which must be set before any tap. The label's text and background depend on whether the
 * entry has an order number, using two colors resolved once in the constructor. A static helper
 * loads a single video frame into an ImageView through Glide.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.selsavo.vspeed.bean.OE_bean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class F_HomeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static int PAGER_TIOME = 5000;
    private LayoutInflater inflater;
    private Context context;
    private OnMenuClickListener onMenuClickListener;
    private List<OE_bean> typeBeanList;
    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;
    private F_HomeRVAdapter homeOnePagerAdapter;
    private List<String> doorImageList;
    private ViewPager viewPager;
    private LinearLayout ll;
    private ArrayList<ImageView> imageViewArrayList = new ArrayList<>();
    private Timer timer;
    private int lastPoint = 0;
    private boolean isRunning = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter; a
     * message with what 1100 moves viewPager forward one page, so viewPager must be set before
     * such a message arrives.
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
     * These are the label backgrounds. colorBuy is used when the entry has no order number and
     * colorPlay otherwise, and both are looked up once here rather than on every bind.
     */
    private int colorBuy;
    private int colorPlay;

    public F_HomeRVAdapter(List<OE_bean> list, Context context){
        this.typeBeanList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        // getColor(int, Theme) with a null theme returns the plain resource color; this overload
        // needs API level 23 or higher.
        colorBuy = resources.getColor(R.color.textcolor_yellow,null);
        colorPlay = resources.getColor(R.color.card_color,null);
    }

    /**
     * typeBeanList is the caller's own list object, so this empties the caller's list too.
     * doorImageList may still be null, hence the check; every row is then redrawn.
     */
    public void clearData(){
        typeBeanList.clear();
        imageViewArrayList.clear();
        if (doorImageList != null) {
            doorImageList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the new list without copying it, so a later clearData empties this list object.
     */
    public void updateData(List<OE_bean> list){
        this.typeBeanList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same card layout, whatever viewType holds.
        return new F_HomeRVAdapter.RecyclerViewHolderMenu(inflater.inflate(R.layout.f_home_vedio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes RecyclerViewHolderMenu holders, so this cast holds for
        // every row.
        RecyclerViewHolderMenu menu = (RecyclerViewHolderMenu) holder;
        menu.tv_title.setText(typeBeanList.get(position).getTitle());
        menu.tv_name.setText(typeBeanList.get(position).getTeacher());
        menu.tv_period.setText(typeBeanList.get(position).getPeriod());
        menu.tv_price.setText(typeBeanList.get(position).getPrice());
        // The same fail image shows while the cover loads and if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.load_fail_big)
                .error(R.drawable.load_fail_big);
        options.centerInside();
        // The entry's image path is appended straight to a fixed host prefix, with no separator
        // added.
        Glide.with(context)
                .load("https://www.learning-portal.example"+typeBeanList.get(position).getImagePath())
                .apply(options)
                .into(menu.videoImage);
        // Reports the position the row had when it was bound; onMenuClickListener must be set
        // before a tap or this throws NullPointerException.
        menu.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.OnItemClick(v,position);
            }
        });
        // TextUtils.isEmpty treats both null and "" as empty. Either one selects the purchase
        // state with red text and colorBuy; any other value selects the play state with white text
        // and colorPlay.
        if (TextUtils.isEmpty(typeBeanList.get(position).getOrderNumber())){
            menu.tv_buy.setText("购买");
            menu.tv_buy.setTextColor(Color.parseColor("#ff0000"));
            // The label's background must be a GradientDrawable or this cast throws
            // ClassCastException; setColor changes its fill in place.
            GradientDrawable drawable = (GradientDrawable) menu.tv_buy.getBackground();
            drawable.setColor(colorBuy);
        }else {
            menu.tv_buy.setText("播放");
            menu.tv_buy.setTextColor(Color.parseColor("#ffffff"));
            GradientDrawable drawable = (GradientDrawable) menu.tv_buy.getBackground();
            drawable.setColor(colorPlay);
        }
        // Both label states make the same BuyClick call with the bound position; the state itself
        // is not passed.
        menu.tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClickListener.BuyClick(v,position);
            }
        });
    }

    /**
     * Loads one frame of the video at uri into imageView. frameOf takes microseconds, so 1000000
     * asks for the one-second mark, and OPTION_CLOSEST asks for the frame nearest that time rather
     * than the nearest key frame.
     */
    public static void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // The transformation returns the bitmap untouched; it only adds a key for Glide's disk
        // cache.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                    return toTransform;
                }

            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    // The key bytes are the package name plus a fixed suffix, so every call of
                    // this helper adds the same key. If getBytes throws, the stack trace is
                    // printed and nothing is added.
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
     * OnItemClick fires for a tap on the card and BuyClick for a tap on the action label; both
     * receive the tapped view and the bound position.
     */
    public interface OnMenuClickListener{
        void OnItemClick(View view, int position);
        void BuyClick(View view, int position);
    }

    public void setOnMenuClickListener(F_HomeRVAdapter.OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Sets the same field as setOnMenuClickListener, so whichever setter is called last handles
     * both card and label taps.
     */
    public void setBuyClickListener(F_HomeRVAdapter.OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public class RecyclerViewHolderMenu extends RecyclerView.ViewHolder {

        private final LinearLayout mLinearLayout;
        private final TextView tv_title;
        private final TextView tv_name;
        private final TextView tv_price;
        private final TextView tv_period;
        private final ImageView videoImage;
        private final TextView tv_buy;

        public RecyclerViewHolderMenu(@NonNull View view) {
            super(view);
            this.mLinearLayout = view.findViewById(R.id.mLinearLayout);
            this.tv_title = view.findViewById(R.id.tv_title);
            this.tv_name = view.findViewById(R.id.tv_name);
            this.tv_price = view.findViewById(R.id.tv_price);
            this.tv_period = view.findViewById(R.id.tv_period);
            this.videoImage = view.findViewById(R.id.videoImage);
            this.tv_buy = view.findViewById(R.id.tv_buy);
        }
    }

    public class RecyclerViewHolderHead extends RecyclerView.ViewHolder{
        private final JCVideoPlayerStandard jcVideoPlayer;
        public RecyclerViewHolderHead(@NonNull View itemView) {
            super(itemView);
            this.jcVideoPlayer = itemView.findViewById(R.id.videoplayer);
        }
    }

    /**
     * Returns the position itself, so each row has its own view type and a holder is reused only
     * for the row at that same position; onCreateViewHolder ignores the value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
