/*
 * Builds a text-only recommendation row that shows the title of the first entry in a RecomAdData.
 * Null data hides the row.
 */
package cn.pelsarix.chinaradio.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.soltetro.protocol.RecomAdData;
import cn.soltetro.protocol.RecomBaseData;
import cn.soltetro.utils.ListUtils;
import cn.pelsarix.chinaradio.R;

public class TextRecomHolder extends RecomItem {

  private TextView titleView;

  public TextRecomHolder(Context context, ViewGroup parent,
                         RecomBaseData data) {
    init(context, parent, data);
  }

  private void init(Context context, ViewGroup parent, RecomBaseData data) {
    createView(context, parent);
    bind(data);
  }

  private void createView(Context context, ViewGroup parent) {
    LayoutInflater vi = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    itemView = vi.inflate(R.layout.recom_subject_text, parent, false);
    // Only the text view is looked up, and this holder attaches no click handling.
    titleView = (TextView)itemView.findViewById(R.id.textView);
  }



  @Override
  public void bind(RecomBaseData rData)  {
    data = rData;
    if (data != null) {
      itemView.setVisibility(View.VISIBLE);
      // Data of another type, or an empty content list, leaves the row visible with whatever text
      // it already had.
      if(data instanceof RecomAdData){
        RecomAdData rd = (RecomAdData)data;
        if(ListUtils.isNotEmpty(rd.contentList)){
          titleView.setText(rd.contentList.get(0).getTitle());
        }
      }

    }
    else{
      itemView.setVisibility(View.GONE);
    }
    
  } 
}
