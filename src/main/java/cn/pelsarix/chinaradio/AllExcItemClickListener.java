package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the tapped exception with its name, time and content.
 */
class AllExcItemClickListener implements AdapterView.OnItemClickListener {
  final AllExcListActivity owner;

  AllExcItemClickListener(AllExcListActivity activity) {
    owner = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.cursor.moveToPosition(position);
    Intent intent = new Intent(owner, AllExcDetailActivity.class);
    intent.putExtra("name", owner.cursor.getString(owner.cursor.getColumnIndex("name")));
    intent.putExtra("time", owner.cursor.getString(owner.cursor.getColumnIndex("time")));
    intent.putExtra("content", owner.cursor.getString(owner.cursor.getColumnIndex("content")));
    owner.startActivity(intent);
  }
}
