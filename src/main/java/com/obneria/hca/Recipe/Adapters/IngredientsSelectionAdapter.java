/*
 * Lists a recipe's ingredients with check boxes and tracks the ticked row positions in a set
 * rather than on the beans. onBindViewHolder restores each box from that set and from the
 * selection flag. setSelection rebinds every row to enable or disable the boxes. getIngredients
 * turns the ticked rows into FoodBeans through toFoodBean, which EditRecipeActivity also uses.
 */
package com.obneria.hca.Recipe.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.IngredientBean;
import com.obneria.hca.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A recipe's ingredients, each with a check box. The checked ones are handed back as FoodBeans.
 * While selection is off (the whole recipe is chosen instead) the boxes are disabled.
 */
public class IngredientsSelectionAdapter extends RecyclerView.Adapter<IngredientsSelectionAdapter.ViewHolder> {

    Context mContext;
    List<IngredientBean> ingredientBeans;
    /**
     * Holds adapter positions, so it stays correct only while ingredientBeans keeps the same order
     * and size.
     */
    Set<Integer> checked = new HashSet<>();
    /**
     * Turning selection off leaves the set untouched, so ticks made earlier are still returned by
     * getIngredients.
     */
    boolean selection = true;

    public IngredientsSelectionAdapter(Context mContext, List<IngredientBean> ingredientBeans) {
        this.mContext = mContext;
        this.ingredientBeans = ingredientBeans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbIngredient;
        TextView tvName, tvCal;

        public ViewHolder(View itemView) {
            super(itemView);
            cbIngredient = itemView.findViewById(R.id.cbIngredient);
            tvName = itemView.findViewById(R.id.tvName);
            tvCal = itemView.findViewById(R.id.tvCal);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_ingredient_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        IngredientBean data = ingredientBeans.get(position);
        holder.tvName.setText(data.getItemName() + " (" + data.getQuantity() + " " + data.getUnit() + ")");
        holder.tvCal.setText(data.getEnergy() + " kcal");
        // The listener is removed before the state is set, so a reused row does not report it.
        holder.cbIngredient.setOnCheckedChangeListener(null);
        // Rows are recycled, so the box state is always set from the set here and never carried
        // over from a previous binding.
        holder.cbIngredient.setChecked(checked.contains(position));
        holder.cbIngredient.setEnabled(selection);
        holder.cbIngredient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    checked.add(position);
                else
                    checked.remove(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ingredientBeans == null ? 0 : ingredientBeans.size();
    }

    /**
     * notifyDataSetChanged is needed because the enabled state is applied only during binding.
     */
    public void setSelection(boolean selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    /**
     * The checked ingredients in list order, as FoodBeans with their quantity in qty.
     */
    public ArrayList<FoodBean> getIngredients() {
        // Walks positions in list order, so the result follows the recipe's order rather than the
        // order of ticking: with positions 2 and 0 ticked, it returns item 0, then item 2.
        ArrayList<FoodBean> list = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (!checked.contains(i))
                continue;
            list.add(toFoodBean(ingredientBeans.get(i)));
        }
        return list;
    }

    /**
     * The ingredient as a FoodBean: its portion in qty/item_unit, its food_type in source.
     */
    public static FoodBean toFoodBean(IngredientBean ing) {
        // The ingredient id becomes the FoodBean id and food_type becomes the source, which
        // getIngredientsJson reads back to choose between "recipe" and "food_item".
        FoodBean foodBean = new FoodBean();
        foodBean.setId(ing.getId());
        foodBean.setItemName(ing.getItemName());
        foodBean.setSource(ing.getFood_type());
        foodBean.setQty(ing.getQuantity());
        foodBean.setItemUnit(ing.getUnit());
        foodBean.setEnergy(ing.getEnergy());
        foodBean.setProtein(ing.getProtein());
        foodBean.setCarbohydrate(ing.getCarbohydrate());
        foodBean.setLipidFat(ing.getLipidFat());
        foodBean.setRecipeImageUrl(ing.getRecipe_image_url());
        return foodBean;
    }
}
