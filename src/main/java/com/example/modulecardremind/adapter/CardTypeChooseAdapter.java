/*
 * Feeds CardTypeInfo names to an AdapterView, highlighting the one row whose position equals the
 * selected index. getView reuses recycled rows through a tag that holds the title view, and
 * setIndex stores a new selection and calls notifyDataSetChanged so every visible row is redrawn
 * with the new highlight.
 */
package com.example.modulecardremind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.modulecardremind.R;
import com.example.modulecardremind.entity.CardTypeInfo;

import java.util.List;

public class CardTypeChooseAdapter extends BaseAdapter {

    Context context;
    List<CardTypeInfo> list;
    int index;

    public CardTypeChooseAdapter(Context context, List<CardTypeInfo> list) {
        this.context = context;
        this.list = list;
        // -1 matches no position, so no row is highlighted until setIndex is called.
        this.index=-1;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view requests no items.
        if(list!=null){
            return list.size();
        } 
     return 0;
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cardtypechoose, null);
            Info info = new Info();
            info.item_cardtypechoose_title =  convertView.findViewById(R.id.item_cardtypechoose_title);
            convertView.setTag(info);
        }

        final Info tag = (Info) convertView.getTag();
        tag.item_cardtypechoose_title.setText(list.get(pos).getName());

        // Both branches set a color because a recycled row may still carry the highlight from the
        // position it showed before.
        if(index == pos){
            tag.item_cardtypechoose_title.setTextColor(Color.parseColor("#1E90FF"));
        }else{
            tag.item_cardtypechoose_title.setTextColor(Color.parseColor("#808080"));
        }

        return convertView;
    }

    public void setIndex(int index) {
        this.index = index;
        this.notifyDataSetChanged();
    }

    class Info {
        TextView item_cardtypechoose_title;
    }

}
