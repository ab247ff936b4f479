/*
 * Lists products with name, number, stock and market price, and filters them by a search string.
 * Rows alternate between two stripe colours by position. getFilter creates one PersonFilter on
 * first use, holding the inherited data list present at that moment. Filter results replace the
 * inherited datas list, so getView then binds only the matching products.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends SimpleBaseAdapter<ProductEntity.ResultBean> implements Filterable {

    /**
     * Created once in getFilter and reused, so every query searches the list captured at that
     * first call.
     */
    private PersonFilter filter;

    public ProductAdapter(Context c, List<ProductEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_product_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.v_color = convertView.findViewById(R.id.v_color);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getProduct_name());
        // Builds a line such as "编号A12 | 库存 30" from the product's number and stock.
        holder.tv_code.setText("编号" + datas.get(position).getNumber()
                + " | 库存 " + datas.get(position).getStore());
        // Prefixes the yuan sign, so a price of 99 shows as "¥ 99".
        holder.tv_price.setText("¥ "+datas.get(position).getMarket_price());
        // Even positions get the blue stripe and odd positions the other theme colour. Since datas
        // is replaced by filter results, the colours follow positions in the filtered list.
        if (position%2==0)holder.v_color.setBackgroundResource(R.color.tv_theme_blue);
        else holder.v_color.setBackgroundResource(R.color.tv_theme_color);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PersonFilter(datas);
        }
        return filter;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_code;
        TextView tv_price;
        View v_color;
    }

    class PersonFilter extends Filter {
        /**
         * The list the filter searches; an empty query returns it unchanged.
         */
        private List<ProductEntity.ResultBean> original;


        public PersonFilter(List<ProductEntity.ResultBean> datas) {
            original = datas;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            if (charSequence==null || charSequence.length()==0){
                results.values = original;
                results.count = original.size();
            }else{
                List<ProductEntity.ResultBean> mList=new ArrayList<>();
                for(ProductEntity.ResultBean p:original){
                    // A product matches if its name starts with the query, ignoring case, or its
                    // number contains it, ignoring case. The query "ab" keeps the name "Abacus"
                    // and the number "X-AB1", but not a product named "Slab" whose number has no
                    // "ab".
                    if((p.getProduct_name().toUpperCase().startsWith(charSequence.toString().toUpperCase()))
                            || (p.getNumber().toLowerCase().contains(charSequence.toString().toLowerCase())) ){
                        mList.add(p);
                    }
                }
                results.values=mList;
                results.count=mList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces the inherited data list with the result, so count and binding follow the
            // filtered rows until the next query.
            datas=(List<ProductEntity.ResultBean>)filterResults.values;
            notifyDataSetChanged();

        }
    }
}
