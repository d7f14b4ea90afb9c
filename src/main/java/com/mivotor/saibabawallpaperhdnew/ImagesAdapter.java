package com.mivotor.saibabawallpaperhdnew;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyViewHolder> {

    /**
     * Asset-relative image paths; an index into this list is what ImageClick receives.
     */
    ArrayList<String> images;
    ImageClick imageclick;
    private final Context context;
    private final Animation bounce1, bounce2;
    /**
     * Cell size in pixels, computed once in the constructor and applied to every holder.
     */
    private final int width, height;
    /**
     * Last tapped cell view, set in the click listener and cleared of its animation when bounce2
     * ends.
     */
    public View view;
    /**
     * clickposition and click together form one pending tap: click is set on tap and cleared in
     * onAnimationEnd, so each tap is delivered at most once.
     */
    private int clickposition;
    private boolean click;


    public ImagesAdapter(Context context, ImageClick imageclick, ArrayList<String> images) {
        this.imageclick = imageclick;
        this.images = images;
        this.context = context;
        bounce1 = AnimationUtils.loadAnimation(context, R.anim.adapter_anim);
        // Half of Constants.width, then scaled to a 480:800 shape; e.g. 1080 gives width 540 and
        // height 540 / 480 * 800 = 900.
        width = (int) (Constants.width / 2f);
        height = (int) (width / 480f * 800);

        bounce2 = AnimationUtils.loadAnimation(context, R.anim.bounce2);
        // The listener sits on the one shared bounce2 instance, so it runs for whichever cell last
        // started it.
        bounce2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (view != null) {
                    System.out.println("ssssssssssss       222222222222");
                    view.clearAnimation();
                    // Only a pending tap is delivered; the flag is reset before the callback runs.
                    if (click) {
                        click  = false;
                        imageclick.onImageClick(clickposition);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @NonNull
    @Override
    public ImagesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Held views can be recycled while a bounce is still running, so leftover animations are
        // cleared before rebinding.
        holder.cardview.clearAnimation();
        holder.rootlayout.clearAnimation();

        Glide.with(context).load(Uri.parse("file:///android_asset/" + images.get(position)))
                .transition(GenericTransitionOptions.with(R.anim.adapter_anim)).into(holder.imageview);


        holder.rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the one captured when this holder was bound.
                clickposition = position;
                ImagesAdapter.this.view = view;
                click = true;
                view.startAnimation(bounce2);
                System.out.println("ssssssssssss       111111111");
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ImageClick {
        void onImageClick(int i);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardview;
        private final RelativeLayout rootlayout;
        private final ImageView imageview;

        public MyViewHolder(View view) {
            super(view);
            cardview = view.findViewById(R.id.cardview);
            rootlayout = view.findViewById(R.id.rootlayout);
            imageview = view.findViewById(R.id.imageview);
            // Every cell root gets the fixed width and height from the constructor, whatever the
            // image's own size.
            rootlayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }
}
