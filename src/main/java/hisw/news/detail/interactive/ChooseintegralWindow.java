/*
 * Popup window for choosing how many points to donate, either from four fixed amounts (50, 100,
 * 200, 300) or by typing a number. The current choice is kept in donateIntegral, which
 * getDonateIntegral reads. Tapping a preset stores its amount, paints that option red and paints
 * the other three grey. Typing into the field, or focusing it while it holds text, replaces the
 * amount and greys all four presets. The confirm button gets no listener here, so the caller must
 * attach one through setOnClickListener and read getDonateIntegral inside it.
 */
package hisw.news.detail.interactive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import hisw.news.detail.R;

/**
 * 选择捐赠积分的弹窗，可选固定积分或手动输入
 */

public class ChooseintegralWindow extends PopupWindow implements  View.OnClickListener {

    private Context context;
    private View view;
    private TextView integral50,integral100,integral200,integral300,confirmTv;
    private EditText integralEd;
    private ImageView closeImg;
    /**
     * Starts at 50, so confirming without touching any option or the field yields 50.
     */
    private int donateIntegral = 50;

    public ChooseintegralWindow(final Context context) {
        super(context);
        this.context = context;

        // Inflated without a parent, so the layout root's size attributes are not applied; the
        // window size comes from setWidth and setHeight below.
        view = LayoutInflater.from(context).inflate(R.layout.choose_integral_window, null);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        integral50 = (TextView) view.findViewById(R.id.integral_50);
        integral100 = (TextView) view.findViewById(R.id.integral_100);
        integral200 = (TextView) view.findViewById(R.id.integral_200);
        integral300 = (TextView) view.findViewById(R.id.integral_300);
        integralEd = (EditText) view.findViewById(R.id.my_integral);
        confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        closeImg = (ImageView) view.findViewById(R.id.close);

        // Only the presets and the close icon are routed to this class's onClick; confirmTv is
        // wired by the caller through setOnClickListener.
        integral50.setOnClickListener(this);
        integral100.setOnClickListener(this);
        integral200.setOnClickListener(this);
        integral300.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        // A typed amount overrides the presets. Any non-empty text greys out all four options.
        // Clearing the field resets donateIntegral to 0, so nothing is donated.
        integralEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Zeroing first means every path that does not parse a number ends at 0: "12a" or
                // "99999999999" (beyond int range) throws NumberFormatException and leaves 0,
                // while "150" sets 150.
                donateIntegral = 0;
                if (s.toString().length() > 0) {
                    try {
                        donateIntegral = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        donateIntegral = 0;
                    }
                    integral50.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral50.setTextColor(context.getResources().getColor(R.color.c_666666));
                    integral100.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral100.setTextColor(context.getResources().getColor(R.color.c_666666));
                    integral200.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral200.setTextColor(context.getResources().getColor(R.color.c_666666));
                    integral300.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral300.setTextColor(context.getResources().getColor(R.color.c_666666));
                }
            }
        });
        integralEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus while holding text, its number becomes the amount
                // again and all presets are greyed, overriding a preset chosen earlier.
                if (hasFocus && integralEd.getText().toString().length() > 0) {
                    donateIntegral = Integer.parseInt(integralEd.getText().toString());
                    integral50.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral50.setTextColor(context.getResources().getColor(R.color.c_666666));
                    integral100.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral100.setTextColor(context.getResources().getColor(R.color.c_666666));
                    integral200.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral200.setTextColor(context.getResources().getColor(R.color.c_666666));
                    integral300.setBackgroundResource(R.drawable.rect_solid_border_gray);
                    integral300.setTextColor(context.getResources().getColor(R.color.c_666666));
                }
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(false);
        // While outside touches are off, each touch is handed straight to the content view and
        // then reported as consumed whenever the window is focusable. The popup's default touch
        // handling therefore never receives it, so a tap outside the window does not dismiss it.
        setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (!isOutsideTouchable()) {
                    View contentView = getContentView();
                    if (contentView != null)
                        contentView.dispatchTouchEvent(event);
                }
                return isFocusable() && !isOutsideTouchable();
            }
        });
        // Focusable is needed for the EditText to receive keyboard input inside a PopupWindow; it
        // is also what makes the interceptor above return true.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(view);
    }

    /**
     * Returns the latest amount from a preset tap or the text field; this is 0 when the field was
     * cleared or held no valid int.
     */
    public int getDonateIntegral(){
        return donateIntegral;
    }

    /**
     * Sets the listener on the confirm button only; the window stays open after that tap unless
     * the listener calls dismiss.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        confirmTv.setOnClickListener(clickListener);
    }

    @Override
    public void dismiss() {
        setFocusable(false);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Each preset branch stores its fixed amount and repaints all four options with exactly
        // one red. The text field is not cleared, so after typing 80 and tapping 100 the field
        // still shows 80 while getDonateIntegral returns 100, until the text changes again.
        if (view.getId() == R.id.integral_50){
            donateIntegral = 50;
            integral50.setBackgroundResource(R.drawable.rect_solid_border_red);
            integral50.setTextColor(context.getResources().getColor(R.color.red_D00404));
            integral100.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral100.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral200.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral200.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral300.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral300.setTextColor(context.getResources().getColor(R.color.c_666666));
        } else if (view.getId() == R.id.integral_100){
            donateIntegral = 100;
            integral50.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral50.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral100.setBackgroundResource(R.drawable.rect_solid_border_red);
            integral100.setTextColor(context.getResources().getColor(R.color.red_D00404));
            integral200.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral200.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral300.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral300.setTextColor(context.getResources().getColor(R.color.c_666666));
        } else if (view.getId() == R.id.integral_200){
            donateIntegral = 200;
            integral50.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral50.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral100.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral100.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral200.setBackgroundResource(R.drawable.rect_solid_border_red);
            integral200.setTextColor(context.getResources().getColor(R.color.red_D00404));
            integral300.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral300.setTextColor(context.getResources().getColor(R.color.c_666666));
        } else if (view.getId() == R.id.integral_300){
            donateIntegral = 300;
            integral50.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral50.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral100.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral100.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral200.setBackgroundResource(R.drawable.rect_solid_border_gray);
            integral200.setTextColor(context.getResources().getColor(R.color.c_666666));
            integral300.setBackgroundResource(R.drawable.rect_solid_border_red);
            integral300.setTextColor(context.getResources().getColor(R.color.red_D00404));
        } else if (view.getId() == R.id.close){
            dismiss();
        }
    }
}
