/*
 * Shows contacts as RecyclerView rows with avatar, name, job name and an admin badge, and narrows
 * them by name through a Filter. The filter takes a snapshot of the contact list the first time
 * getFilter is called. Each query runs on a worker thread against that snapshot, and the UI-thread
 * publish step copies the matches back into the adapter's list and redraws. Row clicks and long
 * clicks go to an optional listener together with the row's current position.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 联系人fg1的adapter
 */
public class Contact1Adapter extends RecyclerView.Adapter<Contact1Adapter.myViewHolder> implements Filterable {

	private Context mContext;
	/**
	 * The list currently displayed, shared with the caller and its decoration: publishResults puts
	 * each filter result in it.
	 */
	private List<Contactfg1Entity> mdatas;
	private PersonFilter filter;
	/**
	 * Optional. It must be set before rows are bound, because click listeners are attached only
	 * during binding and only when it is non-null.
	 */
	private OnItemClickLitener mOnItemClickLitener;

	@Override
	public Filter getFilter() {
		// The filter is made once and keeps a copy of the list that mdatas held at that moment.
		// Every later query filters that copy, not the previous result.
		if (filter == null) {
			filter = new PersonFilter(mdatas);
		}
		return filter;
	}

	/**
	 * 点击回调
	 *
	 * @param mOnItemClickLitener
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	/**
	 * 点击回调接口
	 */
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	public Contact1Adapter(Context mContext, List<Contactfg1Entity> mdatas) {
		this.mContext = mContext;
		this.mdatas = mdatas;
	}

	/**
	 * 加载视图
	 */
	@Override
	public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_contact_fg1_item, parent, false);
		return new myViewHolder(view);
	}

	/**
	 * 绑定数据
	 */
	@Override
	public void onBindViewHolder(final myViewHolder holder, int position) {

		holder.tv_name.setText(mdatas.get(position).getName());
		holder.tv_state.setText(mdatas.get(position).getJobname());
		Picasso.with(mContext).load("http://app.office.example/" + mdatas.get(position).getHead_pic())
				.placeholder(R.drawable.img_circle_def)
				.error(R.drawable.img_circle_def)
				.transform(new CircleTransform()).into(holder.iv);
		// The badge shows only for the exact string "1". Any other value, including null, hides
		// it, and the else branch also resets recycled rows.
		if ("1".equals(mdatas.get(position).getIs_admin())) {
			holder.iv_admin.setVisibility(View.VISIBLE);
		} else {
			holder.iv_admin.setVisibility(View.GONE);
		}

		// 如果设置了回调，则设置点击事件
		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time rather than captured at bind time, so a
					// row that has moved since binding still reports where it is now.
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
					// Returning true consumes the long press, so a plain click is not also
					// delivered after it.
					return true;
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mdatas.size();
	}

	/**
	 * 展示条目布局初始化
	 *
	 */
	class myViewHolder extends RecyclerView.ViewHolder {

		ImageView iv;
		TextView tv_name;
		TextView tv_state;
		ImageView iv_admin;

		public myViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv);
			iv_admin = (ImageView) itemView.findViewById(R.id.iv_admin);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_state = (TextView) itemView.findViewById(R.id.tv_state);
		}

	}

	class PersonFilter extends Filter {
		private List<Contactfg1Entity> original;

		public PersonFilter(List<Contactfg1Entity> list) {
			// Because this is a copy, the later clears of mdatas in publishResults cannot empty
			// the source that queries search.
			original = new ArrayList<>(list);
		}

		/**
		 * 在publishResults方法之前 该方法在一个线程中 子线程中实现过滤的具体逻辑
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A null or empty query returns the whole snapshot, which restores the unfiltered
			// list.
			if (constraint == null || constraint.length() == 0) {
				results.values = original;
				results.count = original.size();
			} else {
				List<Contactfg1Entity> mList = new ArrayList<>();
				for (Contactfg1Entity p: original) {
					// Matching is a case-insensitive substring test on the name. For example, the
					// query "an" keeps "Dan" and "ANNA" but not "Bob".
					if (p.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
						mList.add(p);
					}
				}
				results.values = mList;
				results.count = mList.size();
			}
			return results;
		}

		/**
		 * 发布结果 刷新列表
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the UI thread after performFiltering. The displayed list then holds the
			// result, so positions on the caller's list match the rows shown.
			mdatas.clear();
			// results.values is never mdatas itself; it is either the snapshot or a fresh list. So
			// clearing mdatas first does not erase the data being copied in.
			mdatas.addAll((List<Contactfg1Entity>) results.values);
			notifyDataSetChanged();
		}
	}
}
