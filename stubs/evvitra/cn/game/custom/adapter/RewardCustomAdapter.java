/* Stand-in for the evvitra game SDK class RewardCustomAdapter (not served by any registry): members the project calls only. */
package evvitra.cn.game.custom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.fragment.CustomRewardFragment;
import evvitra.cn.game.custom.fragment.TypeConstants;
import evvitra.cn.game.custom.holder.RewardGameViewHolder;

/** The custom page's blocks: a one-game block as a game row; other block types take no room. */
public class RewardCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ONE_GAME = 1;
    private static final int TYPE_OTHER = 0;
    private final List<RewardCustomBean.ListBean> items;
    private final Context context;

    public RewardCustomAdapter(List<RewardCustomBean.ListBean> items, Context context, Activity activity, FragmentManager fragmentManager, CustomRewardFragment fragment) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return TypeConstants.oneGameType.equals(items.get(position).getType()) ? TYPE_ONE_GAME : TYPE_OTHER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE_GAME) {
            View view = LayoutInflater.from(context).inflate(R.layout.evvitra_item_one_game, parent, false);
            return new RewardGameViewHolder(view, context);
        }
        View empty = new View(context);
        empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        return new RecyclerView.ViewHolder(empty) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardGameViewHolder) {
            RewardCustomBean.ListBean item = items.get(position);
            ((RewardGameViewHolder) holder).bind(item.getSetting(), item.getClk_url());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
