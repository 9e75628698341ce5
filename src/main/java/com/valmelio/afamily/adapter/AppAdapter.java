/*
 * Shows products as list rows of a name and an image, inflating a new row only when no view is
 * passed in for reuse. Each image is fetched through ImageManager from a download endpoint keyed
 * by one of two image ids that the product holds.
 */
package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.image.ImageManager;

import java.util.List;

public class AppAdapter extends BaseAdapter {

    private Context context;

    private List<_Product> appList;

    public AppAdapter(Context context,List<_Product> appList) {
        this.context = context;
        this.appList  = appList;
    }

    @Override
    public int getCount() {
        // The list is used as given and must not be null; an empty list simply yields zero rows.
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null){
            convertView= View.inflate(context,R.layout.moreapp_appmodel ,null);
        }
        ImageView image= (ImageView) convertView.findViewById(R.id.moreapp_app_image);
        TextView text= (TextView) convertView.findViewById(R.id.moreapp_app_text);
        _Product vp = appList.get(position);
        text.setText(vp.getAiPname());
        // A non-null, non-empty pass URL selects the first image id; a null or empty one falls
        // back to the second id. The pass URL itself is only tested here and never loaded.
        if (vp.getAiPpassurl()!=null&&!vp.getAiPpassurl().equals("")){
            ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId=" + vp.getAiPimgurl(), image);
        }else {
            ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId=" + vp.getAiPimgurl2(), image);
        }

        return convertView;
    }
}
