/*
 * Lists promotion icons from the promoteicons assets folder, each with a rotating icon and a
 * caption made from its file name without the last four characters. Tapping an icon opens the
 * store page for com.<packagename string>.<trimmed name>. It tries the market scheme first and
 * falls back to a Play Store web link when no app handles that scheme.
 */
package com.mivotor.saibabawallpaperhdnew;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw List of icon file names; items are read through toString.
     */
    public List moreList;

    public MoreAppsAdapter(Context context, List<String> moreList) {
        this.context = context;
        this.moreList = moreList;
    }

    @Override
    public int getCount() {
        return moreList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the file name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on each call instead of reusing convertView.
        convertView = inflater.inflate(R.layout.more_apps_item, null);

        ImageView moreAppsView = convertView.findViewById(R.id.moreAppsView);

        TextView textview = convertView.findViewById(R.id.textview);

        String name = moreList.get(position).toString();

        // Item names carry a 4-character file extension that is stripped for display
        textview.setText(name.replace(name.substring(name.length() - 4),""));

        try {
            try {
                Glide.with(context).asBitmap().load(Uri.parse("file:///android_asset/promoteicons/" + moreList.get(position))).into(moreAppsView);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each bound row starts the rotate animation on its icon again.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        moreAppsView.startAnimation(animation);

        moreAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               String fileName =  moreList.get(position).toString();
                // Same trimming as the caption; e.g. abc.png gives abc and the id
                // com.<packagename>.abc.
                String appName =  fileName.replace(fileName.substring(fileName.length() - 4),"");

                Uri uri = Uri.parse("market://details?id=com."+context.getString(R.string.packagename)+"."+appName);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {

                    // Used when no app handles market URIs: the same id is opened as a Play Store
                    // web page.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com." + context.getString(R.string.packagename) + "." + appName)));

                }
            }
        });


        return convertView;
    }
}
