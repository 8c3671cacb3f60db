/*
 * Shows one ranking row. Ranks 1 to 3 get a medal drawable in place of the number, and other ranks
 * show the number as text. The row also shows avatar, nickname and a total-points line. Binding
 * attaches an avatar click handler that reports the row's RankInfo, but only when setListener was
 * called before bindData.
 */
package hisw.news.detail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.RankInfo;

import hisw.news.detail.R;

import th.eltavo.base.net.ImageLoader;

public class RankingListHolder extends RecyclerView.ViewHolder {
    Context context;
    ImageView  num_icon;
    ImageView my_civ_img;
    TextView order_num;
    TextView name;
    TextView donate_integral;
    private OnItemClickListener listener;

    public RankingListHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        num_icon = itemView.findViewById(R.id.num_icon);
        my_civ_img = itemView.findViewById(R.id.my_civ_img);
        order_num = itemView.findViewById(R.id.order_num);
        name = itemView.findViewById(R.id.name);
        donate_integral = itemView.findViewById(R.id.donate_integral);
    }
    public void bindData(final RankInfo rankInfo){
        int order = rankInfo.getOrder();

        // Each branch sets the visibility of both num_icon and order_num because holders are
        // recycled. Example: a row that showed rank 1 and is reused for rank 7 must hide the icon
        // and show the text "7". Rank 2 shows second_icon and hides the text.
        if (order == 1){
            num_icon.setVisibility(View.VISIBLE);
            num_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.first_icon));
            order_num.setVisibility(View.GONE);
        }else if ( order== 2){
            num_icon.setVisibility(View.VISIBLE);
            num_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.second_icon));
            order_num.setVisibility(View.GONE);
        }else if ( order== 3){
            num_icon.setVisibility(View.VISIBLE);
            num_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.third_icon));
            order_num.setVisibility(View.GONE);
        }else{
            num_icon.setVisibility(View.GONE);
            order_num.setVisibility(View.VISIBLE);
            order_num.setText(""+order);
        }

        ImageLoader.loadIcon(my_civ_img, rankInfo.getHeadPortrait());

        name.setText(rankInfo.getNickName());

        // Example: a total of 120 gives "累计捐出120积分".
        donate_integral.setText("累计捐出"+rankInfo.getTotalIntegral()+"积分");

        initListener(rankInfo);
    }

    private void initListener(final RankInfo rankInfo) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the avatar is wired to this handler, and the id check limits it to that
                // view.
                int viewId = v.getId();
                if (viewId == R.id.my_civ_img){
                    // The RankInfo captured at bind time is reported, so a recycled row reports
                    // the item it currently shows.
                    listener.OnItemIconClick(rankInfo);
                }
            }
        };
        if (listener != null){
            my_civ_img.setOnClickListener(onClickListener);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen that owns the list to react to avatar taps.
     */
    public interface OnItemClickListener{
        void OnItemIconClick(RankInfo rankInfo);
    }
}
