/*
 * Shows one stored exception record: it fills the name and time labels and the editable content
 * field from the "name", "time" and "content" string extras of the intent that started it.
 */
package cn.pelsarix.chinaradio;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AllExcDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.excinfo);

       TextView tv;

       tv = (TextView)findViewById(R.id.exc_name);
       TextView time = (TextView)findViewById(R.id.exc_time);
       EditText content = (EditText)findViewById(R.id.exc_content);

       Bundle bundle = getIntent().getExtras();
       // With no extras at all, the three views keep whatever their layout gives them.
       if(bundle != null) {
        tv.setText(bundle.getString("name"));
          time.setText(bundle.getString("time"));
          content.setText(bundle.getString("content"));
      }
   }
}
