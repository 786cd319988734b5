/*
 * Top bar view with a back image and a title text, inflated from its own layout into itself. The
 * constructors chain to the three-argument one, which stores the context and then runs init.
 * Tapping the back image finishes the hosting activity.
 */
package view.topbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.movie.bk.bk.R;

public class TopBar2 extends RelativeLayout implements View.OnClickListener{
    private ImageView leftback;
    private TextView titleContent;

    private  void init(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.topbar2,this,true);
        leftback= (ImageView) findViewById(R.id.leftback);
        leftback.setOnClickListener(this);
        titleContent= (TextView) findViewById(R.id.title_content);
    }
    /**
     * Relies on init having already set titleContent during construction.
     */
    public void setTitleContent(String str){
        titleContent.setText(str);
    }
    private  Context context;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftback:
                ((Activity)context).finish();
                break;
        }
    }

    public TopBar2(Context context) {
        this(context, null);
    }

    public TopBar2(Context context, AttributeSet as) {
        this(context, as, 0);
    }

    public TopBar2(Context context, AttributeSet as, int i) {
        super(context,as,i);
        this.context= context;
        init();
    }
}
