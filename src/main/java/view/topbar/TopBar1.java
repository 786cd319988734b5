/*
 * Top bar view that inflates its own layout into itself and listens for clicks on its left and
 * right images. Every constructor leads to the three-argument one, which stores the context before
 * init uses it to get the inflater. The center text view keeps its layout visibility until
 * setCenterText makes it visible.
 */
package view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.movie.bk.bk.R;

public class TopBar1 extends RelativeLayout implements View.OnClickListener {
    private ImageView imageLeft;
    private ImageView imageRight;
    private TextView centerText;
    private RadioGroup radioGroup;

    /**
     * Looks up the center text view on every call and forces it visible, so it only works after
     * init has inflated the layout.
     */
    public void setCenterText(String text){
        centerText=(TextView)findViewById(R.id.textview_center);
        centerText.setVisibility(VISIBLE);
        centerText.setText(text);
    }
    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       inflater.inflate(R.layout.topbar1,this, true);
        imageLeft= (ImageView) findViewById(R.id.image_home_side);
        imageRight= (ImageView) findViewById(R.id.image_home_search);
        imageLeft.setOnClickListener(this);
        imageRight.setOnClickListener(this);
    }
    private Context context;
    public  TopBar1(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // This must come before init, because init reads this field.
        this.context= context;
        init();
    }

    public TopBar1(Context context, AttributeSet as) {
        this(context, as,0);
    }

    public TopBar1(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_home_search:
                break;
            case R.id.image_home_side:
                break;
            default:
                break;
        }

    }
}
