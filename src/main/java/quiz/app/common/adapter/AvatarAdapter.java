/*
 * Feeds the sign-in GridView one AvatarView per Avatar constant, so a grid position is also an
 * Avatar ordinal. AvatarClickListener and DoneClickListener both rely on that match.
 */
package quiz.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.widget.AvatarView;

import quiz.app.common.model.Avatar;

/**
 * The sign-in grid's avatars, one per Avatar in ordinal order.
 */
public class AvatarAdapter extends BaseAdapter {

    public Context context;

    public AvatarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Avatar.values().length;
    }

    @Override
    public Avatar getItem(int position) {
        return Avatar.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the avatar set is fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; only its picture and description change.
        AvatarView view = (AvatarView) convertView;
        if (view == null) {
            // Each new view is a square sized by R.dimen.size_fab.
            int size = context.getResources().getDimensionPixelSize(R.dimen.size_fab);
            view = new AvatarView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        view.setAvatar(getItem(position).drawableId);
        // The constant's name, such as "ONE", serves as the accessibility description.
        view.setContentDescription(getItem(position).name());
        return view;
    }
}
