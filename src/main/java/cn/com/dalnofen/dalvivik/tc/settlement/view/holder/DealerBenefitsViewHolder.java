/*
 * Holds the single TextView of a dealer benefits row, looked up once in the constructor so binding
 * code can set its text directly.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class DealerBenefitsViewHolder extends RecyclerView.ViewHolder {

  public TextView benefitsText;

  public DealerBenefitsViewHolder(View itemView) {
    super(itemView);
    benefitsText = (TextView) itemView.findViewById(R.id.tv_dealer_benefits_item);
  }
}
