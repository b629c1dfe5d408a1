/*
 * List adapter that shows each ShareItem as a row with an icon, a name and a binding status. The
 * base adapter inflates share_item rows, calls createHolder for each new view and bindView for
 * each position. bindView casts the raw objects and hands them to bindItem, which chooses the
 * bound or unbound icon, label and text color from the item's token.
 */
package cn.garmevio.skill.share;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.skill.R;
import cn.garmevio.skill.adapter.BaseListAdapter;

import java.util.List;

public class ShareBindAdapter extends BaseListAdapter
{

    public ShareBindAdapter(Context context, List list)
    {
        super(context, list);
    }

    @Override
    protected int getItemLayout()
    {
        return R.layout.share_item;
    }

    @Override
    protected Object createHolder(View view)
    {
        return buildHolder(view);
    }

    protected void bindItem(int i, ShareItem shareitem, ShareViewHolder shareviewholder)
    {
        shareviewholder.title.setText(shareitem.getName());
        // An item counts as bound only when it has a token whose string is non-empty; a null token
        // and an empty string both take the unbound branch.
        if(shareitem.getToken() != null && shareitem.getToken().getToken().length() > 0)
        {
            shareviewholder.icon.setImageResource(shareitem.getBoundIcon());
            shareviewholder.status.setText("\u5DF2\u7ED1\u5B9A");
            shareviewholder.status.setTextColor(Color.parseColor("#333333"));
        } else
        {
            shareviewholder.icon.setImageResource(shareitem.getUnboundIcon());
            shareviewholder.status.setText("\u672A\u7ED1\u5B9A");
            shareviewholder.status.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    protected void bindView(int i, Object item, Object holder)
    {
        // These casts assume the list holds only ShareItem objects and the holder came from
        // createHolder; anything else throws ClassCastException.
        ShareItem shareitem = (ShareItem)item;
        ShareViewHolder shareviewholder = (ShareViewHolder)holder;
        bindItem(i, shareitem, shareviewholder);
    }

    /**
     * Called through createHolder once per inflated row; the found views are kept so bindItem
     * never has to look them up again.
     */
    protected ShareViewHolder buildHolder(View view)
    {
        ShareViewHolder shareviewholder = new ShareViewHolder(this);
        shareviewholder.icon = (ImageView)view.findViewById(R.id.share_item_icon);
        shareviewholder.title = (TextView)view.findViewById(R.id.share_item_name);
        shareviewholder.status = (TextView)view.findViewById(R.id.share_item_isbind);
        return shareviewholder;
    }
}
