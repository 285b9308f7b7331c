/*
 * Shows one logged recipe entry: its calorie and macronutrient breakdown as a pie chart and
 * labels, serving size, nutrient count, the first substitute suggested for it with the trainer who
 * gave it, and a list of its ingredients with their own substitutes. The entry arrives as the
 * "food" extra, and setData renders everything from the foodLogObj field. setData runs again
 * whenever adding a suggestion replaces foodLogObj with the server's copy. A suggestion for the
 * whole entry and one for a single ingredient both open the same picker for a result, so the
 * isFromIngredients and recipeIngredients fields must be set before the picker starts, because
 * they tell apiCallAddSuggestion what to send. Likewise isDeleteIngredient is set before each
 * delete call, and the delete callback reads it to decide what to update.
 */
package com.obneria.hca.Dashboard.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hca.Api.ApiClient;
import com.obneria.hca.Api.ApiInterface;
import com.obneria.hca.BaseActivity;
import com.obneria.hca.Coach.model.RibbonDetailResponse;
import com.obneria.hca.Dashboard.Adapters.RecipeSubsituteAdapter;
import com.obneria.hca.Dashboard.Beans.RecipeIngredients;
import com.obneria.hca.Dashboard.listeners.IngredientItemClickListener;
import com.obneria.hca.Dashboard.listeners.OnItemClick;
import com.obneria.hca.DietPlan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hca.Food.Activities.ActivitySelectFood;
import com.obneria.hca.Food.Activities.ActivitySelectRecipeDietPlan;
import com.obneria.hca.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hca.Food.Beans.FoodBean;
import com.obneria.hca.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hca.Food.Beans.FoodLogObj;
import com.obneria.hca.Food.Beans.SubstituteBean;
import com.obneria.hca.Models.ApiResp;
import com.obneria.hca.R;
import com.obneria.hca.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hca.Utils.AppPref;
import com.obneria.hca.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeSubstituteActivity extends BaseActivity implements IngredientItemClickListener, OnItemClick {
	/**
	 * Taken from the "data" extra and sent as user_id when a suggestion is added.
	 */
	private String id;

	private FoodLogObj foodLogObj;
	private RecyclerView ingredientrv;
	TextView tvName;
	TextView tvServing;
	TextView tvHighProtein;
	ImageView ivFoodlike;
	TextView tvProtein;
	TextView tvCarbs;
	TextView tvFat;
	PieChartView pcFood;
	TextView nameText;
	TextView userDetail;
	TextView sportName;
	ImageView profileImg;
	ImageView ribbonImg;
	ImageView ivFoodSuggestion;
	TextView tvSuggestionName, tvFatS, tvCarbsS, tvProteinS;
	RelativeLayout llSuggestion;
	ImageView ivRecipeIcon;
	private RecipeSubsituteAdapter recipeSubsituteAdapter;
	ImageView ivDelete;
	/**
	 * Request code used by both suggestion paths, though onActivityResult does not check it.
	 */
	private static final int FOOD_SUGGESTION = 1037;
	/**
	 * Chooses which target apiCallAddSuggestion sends. onSubstituteIngredients sets it to true and
	 * the ivFoodlike click sets it to false, so it always reflects the picker opened last.
	 */
	private boolean isFromIngredients;
	/**
	 * Ingredient picked through the adapter; its item id becomes foodlog_item_id when
	 * isFromIngredients is true.
	 */
	private RecipeIngredients recipeIngredients;
	/**
	 * Read in the delete callback: true removes an ingredient's substitute from the list, false
	 * hides the entry's suggestion panel.
	 */
	private boolean isDeleteIngredient;
	RelativeLayout rlNutrient;
	TextView tvNutrientcount, tvEnergy;
	/**
	 * Last food returned by the picker; onClick reuses it, so it stays null until a pick succeeds.
	 */
	FoodBean foodBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe_substitute);

		// init and setData dereference this object without a null check, so the caller must pass a
		// FoodLogObj under "food".
		foodLogObj = (FoodLogObj) getIntent().getSerializableExtra("food");
		init();
	}

	private void init() {
		initBack();
		id = getIntent().getStringExtra("data");
		ingredientrv = (RecyclerView) findViewById(R.id.rvsubsitute);
		pcFood = (PieChartView) findViewById(R.id.pcFood);
		tvName = (TextView) findViewById(R.id.tvName);
		tvServing = (TextView) findViewById(R.id.tvServing);
		tvHighProtein = (TextView) findViewById(R.id.tvHighProtein);
		ivFoodlike = (ImageView) findViewById(R.id.ivFoodlike);
		tvFat = (TextView) findViewById(R.id.tvFat);
		tvCarbs = (TextView) findViewById(R.id.tvCarbs);
		tvProtein = (TextView) findViewById(R.id.tvProtein);

		profileImg = (ImageView) findViewById(R.id.profileImg);
		nameText = (TextView) findViewById(R.id.nameText);
		userDetail = (TextView) findViewById(R.id.userDetail);
		sportName = (TextView) findViewById(R.id.sportName);
		ribbonImg = (ImageView) findViewById(R.id.ribbonImg);
		tvSuggestionName = (TextView) findViewById(R.id.tvSuggestionName);

		tvFatS = (TextView) findViewById(R.id.tvFatS);
		tvCarbsS = (TextView) findViewById(R.id.tvCarbsS);
		tvProteinS = (TextView) findViewById(R.id.tvProteinS);
		llSuggestion = (RelativeLayout) findViewById(R.id.llSuggestion);

		ivRecipeIcon = (ImageView) findViewById(R.id.ivrecipedetail);
		ivDelete = (ImageView) findViewById(R.id.ivDeleteSubstitute);
		rlNutrient = (RelativeLayout) findViewById(R.id.nutrientlayout);
		tvNutrientcount = (TextView) findViewById(R.id.nutrientCounttv);
		tvEnergy = (TextView) findViewById(R.id.tvEnergy);
		// Rendering comes before the listeners are attached. The listeners read foodLogObj only
		// when clicked, so they see the new object after a suggestion replaces it.
		setData();
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is cleared so the callback hides the suggestion panel. Position 0 is
				// then ignored.
				isDeleteIngredient = false;
				// Targets the first substitute, the same one setData shows. The panel is visible
				// only when that list is non-empty.
				apiCallDeleteSubstitute(foodLogObj.getSubstitute().get(0).getId(), 0);
			}
		});

		ribbonImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows the ribbon description of the first substitute's trainer, using the
				// trainer's full name as the dialog title.
				getRibbonDetails(foodLogObj.getSubstitute().get(0).getTrainerId(), foodLogObj.getSubstitute().get(0).getFull_name());
			}
		});

		ivFoodlike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isFromIngredients = false;
				Intent i = new Intent(RecipeSubstituteActivity.this, FoodCreateDiatplanActivity.class);
				i.putExtra("data", "Suggestion");
				startActivityForResult(i, FOOD_SUGGESTION);

			}
		});

		ivRecipeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecipeSubstituteActivity.this, ReceipeDetailsActivity.class);
				intent.putExtra("menu_id", foodLogObj.getItemId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Turns the entry's protein, carbs and fat into percentage shares of their sum for the pie
	 * chart, and picks a "High in" label. For example, protein 10, carbs 30 and fat 10 give a
	 * total of 50, so carbs are 60, protein 20 and fat 20. The method also fills every text view,
	 * the substitute panel and the ingredient list.
	 */
	private void setData() {
		double protein = 0, carbs = 0, fat = 0;
		// An empty string counts as zero for each macronutrient.
		if (!TextUtils.isEmpty(foodLogObj.getProtein()))
			protein = Float.parseFloat(foodLogObj.getProtein());

		if (!TextUtils.isEmpty(foodLogObj.getCarbohydrate()))
			carbs = Float.parseFloat(foodLogObj.getCarbohydrate());

		if (!TextUtils.isEmpty(foodLogObj.getLipidFat()))
			fat = Float.parseFloat(foodLogObj.getLipidFat());
		float total = (float) (protein + fat + carbs);
		// A sum of zero becomes 1 to avoid dividing by zero. All three shares then come out as 0
		// and are raised to 1 below.
		if (total == 0)
			total = 1;

		float cp = (float) carbs * 100f / total;
		float pp = (float) protein * 100f / total;
		float fp = (float) fat * 100f / total;

		// Each share is clamped to the range 1 to 100. A zero share becomes 1, so every slice
		// keeps a sliver (fat 0 gives fp 1). After clamping, the shares need not add up to 100.
		if (pp > 100)
			pp = 100;
		if (fp > 100)
			fp = 100;
		if (cp > 100)
			cp = 100;
		if (cp <= 0)
			cp = 1;
		if (fp <= 0)
			fp = 1;
		if (pp <= 0)
			pp = 1;

		// The label names the largest macronutrient, and ties go to protein first, then fat.
		// Protein 10, fat 10 and carbs 5 give "High in Protein". Its colour matches that
		// nutrient's pie slice.
		if (protein == fat && protein == carbs && protein == 0) {
			tvHighProtein.setVisibility(View.GONE);
		} else if (protein >= fat && protein >= carbs) {
			tvHighProtein.setText("High in Protein");
			tvHighProtein.setTextColor(getResources().getColor(R.color.food));
		} else if (fat >= protein && fat >= carbs) {
			tvHighProtein.setText("High in Fat");
			tvHighProtein.setTextColor(getResources().getColor(R.color.exercise));
		} else {
			tvHighProtein.setText("High in Carbs");
			tvHighProtein.setTextColor(getResources().getColor(R.color.water));
		}
		// Slices run carbs, protein, fat, using the same colours as the label.
		List<SliceValue> sliceValueList = new ArrayList<>();
		sliceValueList.add(new SliceValue(cp, getResources().getColor(R.color.water)));
		sliceValueList.add(new SliceValue(pp, getResources().getColor(R.color.food)));
		sliceValueList.add(new SliceValue(fp, getResources().getColor(R.color.exercise)));
		PieChartData pieChartData = new PieChartData(sliceValueList);
		tvEnergy.setText(foodLogObj.getEnergy() + " cal");
		pieChartData.setHasCenterCircle(true);
		pcFood.setPieChartData(pieChartData);
		// The recipe name is preferred, and the item name is used when it is empty.
		if (!TextUtils.isEmpty(foodLogObj.getRecipeName())) {
			tvName.setText(foodLogObj.getRecipeName());
		} else {
			tvName.setText(foodLogObj.getItemName());
		}
		tvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RecipeSubstituteActivity.this, ReceipeDetailsActivity.class);
				intent.putExtra("menu_id", foodLogObj.getItemId());
				startActivity(intent);
			}
		});
		tvSuggestionName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A recipe substitute opens its recipe detail. Otherwise it opens the food detail
				// of the substitute, using its id, source and ndb number.
				if (foodLogObj.getSubstitute().get(0).getFoodType().equals("recipe")) {
					Intent intent = new Intent(RecipeSubstituteActivity.this, ReceipeDetailsActivity.class);
					intent.putExtra("menu_id", foodLogObj.getSubstitute().get(0).getItemId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(RecipeSubstituteActivity.this, ActivitySelectFood.class);
					intent.putExtra("data", foodLogObj.getSubstitute().get(0).getItemId());
					intent.putExtra("source", foodLogObj.getSubstitute().get(0).getSource());
					intent.putExtra("ndb_number", foodLogObj.getSubstitute().get(0).getNdbNumber());
					intent.putExtra("is_detail_page", true);
					startActivity(intent);
				}
			}
		});

		tvServing.setText("Serving size: " + foodLogObj.getItemQuantity() + " - " + foodLogObj.getItemUnit());

		tvFat.setText("Fat " + foodLogObj.getLipidFat() + " g");
		tvCarbs.setText("Net Carbs " + foodLogObj.getCarbohydrate() + " g");
		tvProtein.setText("Protein " + foodLogObj.getProtein() + "g");
		// The nutrient row appears only when the list has entries. Its count text comes from
		// getNutrientsCount, not from the list size.
		if ((foodLogObj.getNutrientsList() != null)
				&& (foodLogObj.getNutrientsList().size() > 0)) {
			rlNutrient
					.setVisibility(View.VISIBLE);
			tvNutrientcount.setText(foodLogObj.getNutrientsCount());

		} else
			rlNutrient
					.setVisibility(View.GONE);
		// Wraps the entry's nutrient list in a FoodDetailBeanRecord and sends the serving
		// quantity, converted with Utils.convertToDbl, as "grams".
		rlNutrient.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FoodDetailBeanRecord foodDetailBeanRecord = new FoodDetailBeanRecord();
				foodDetailBeanRecord.setNutrients(foodLogObj.getNutrientsList());
				Intent in = new Intent(RecipeSubstituteActivity.this,
						FoodNutriSummaryActivity.class);
				in.putExtra("grams", Utils.convertToDbl(foodLogObj.getItemQuantity()));
				in.putExtra("data", foodDetailBeanRecord);
				startActivity(in);

			}
		});
		// Only the first substitute is shown, together with its trainer's name, experience,
		// specialization and round-cropped photo.
		if (foodLogObj.getSubstitute().size() > 0) {
			SubstituteBean substituteBean = foodLogObj.getSubstitute().get(0);
			nameText.setText(substituteBean.getFull_name());
			userDetail.setText(substituteBean.getExperience());
			sportName.setText(substituteBean.getSpecialization());
			Glide.with(this).load(substituteBean.getProfile_image_url()).apply(new RequestOptions().circleCrop()).into(profileImg);
			// The ribbon is loaded only when its URL is non-empty; otherwise ribbonImg keeps its
			// current image.
			if (!TextUtils.isEmpty(substituteBean.getRibbon()))
				Glide.with(this).load(substituteBean.getRibbon()).into(ribbonImg);
			llSuggestion.setVisibility(View.VISIBLE);
			tvSuggestionName.setText(substituteBean.getItemName() + " (" + substituteBean.getItemQuantity() + " " + substituteBean.getItemUnit() + ")");
			tvFatS.setText("Fat " + substituteBean.getLipidFat() + " g");
			tvCarbsS.setText("Net Carbs " + substituteBean.getCarbohydrate() + " g");
			tvProteinS.setText("Protein " + substituteBean.getProtein() + "g");

		} else {
			llSuggestion.setVisibility(View.GONE);
		}

		// A new layout manager and adapter are built on each run, so the list reflects the
		// ingredients of the current foodLogObj. The activity serves as both of the adapter's
		// listeners.
		ingredientrv.setLayoutManager(new LinearLayoutManager(this));

		recipeSubsituteAdapter = new RecipeSubsituteAdapter(this, foodLogObj.getIngredientsList(), this, this);
		ingredientrv.setAdapter(recipeSubsituteAdapter);
	}


	/**
	 * Posts the picked food's energy, macronutrients, unit and quantity as a substitute, attached
	 * either to one ingredient or to the whole entry. When the response code is 200, the returned
	 * log replaces foodLogObj and the screen is redrawn.
	 */
	private void apiCallAddSuggestion(FoodBean foodBean) {
		showProgress();
		Map<String, String> params = new HashMap<>();
		params.put("user_id", id);
		params.put("energy", foodBean.getEnergy());
		params.put("carbohydrate", foodBean.getCarbohydrate());
		params.put("protein", foodBean.getProtein());
		params.put("lipid_fat", foodBean.getLipidFat());
		params.put("item_unit", foodBean.getItemUnit());
		params.put("item_quantity", foodBean.getQty());
		// For an ingredient, foodlog_item_id is that ingredient's item id, with as_ingradient
		// "Yes" and food_type "recipe". Otherwise it is the entry's own item id with food_type
		// "food_item".
		if (isFromIngredients) {
			params.put("food_log_id", foodLogObj.getId());
			params.put("foodlog_item_id", recipeIngredients.getItemId());
			params.put("food_time", foodLogObj.getFoodTime());
			params.put("item_id", foodBean.getId());
			params.put("as_ingradient", "Yes");
			params.put("food_type", "recipe");

		} else {
			params.put("item_id", foodBean.getId());
			params.put("food_log_id", foodLogObj.getId());
			params.put("foodlog_item_id", foodLogObj.getItemId());
			params.put("food_time", foodLogObj.getFoodTime());
			params.put("food_type", "food_item");
		}
		ApiClient.getClient().create(ApiInterface.class).addRecipeSuggestion(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<FoodLogObj>>() {
			@Override
			public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
				hideProgress();
				// Success needs both an HTTP success and a body code of 200. The success message
				// is shown through showDialogFailure, titled "Success".
				if (response.isSuccessful() && response.body().getCode() == 200) {
					foodLogObj = response.body().getData();
					setData();
					showDialogFailure("Success", response.body().getMessage());
				} else
					showServerError(response.body());
			}

			@Override
			public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
				hideProgress();
				Log.e("something", String.valueOf(t.getMessage()));
				Toast.makeText(RecipeSubstituteActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Runs for any request code. With RESULT_OK, the "data" extra is cast to FoodBean, stored for
	 * onClick, and posted when it is not null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			foodBean = (FoodBean) data.getSerializableExtra("data");
			if (foodBean != null) {
				apiCallAddSuggestion(foodBean);
			}
		}
	}

	/**
	 * Deletes a substitute by id. The position matters only when isDeleteIngredient is true.
	 */
	private void apiCallDeleteSubstitute(String substituteId, final int position) {
		showProgress();
		Map<String, String> params = new HashMap<>();
		params.put("id", substituteId);
		ApiClient.getClient().create(ApiInterface.class).deleteFoodSuggestion(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<FoodLogObj>>() {
			@Override
			public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
				hideProgress();
				if (response.isSuccessful() && response.body().getCode() == 200) {
					showDialogFailure("Success", response.body().getMessage());
					if (isDeleteIngredient) {
						// Removes the ingredient's first substitute from the local list only;
						// foodLogObj is not fetched again.
						foodLogObj.getIngredientsList().get(position).getSubstitute().remove(0);
						recipeSubsituteAdapter.notifyDataSetChanged();
					} else {
						// Only hides the panel. foodLogObj still holds the deleted substitute
						// until it is replaced.
						llSuggestion.setVisibility(View.GONE);
					}
				} else
					showServerError(response.body());
			}


			@Override
			public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
				hideProgress();
				Log.e("something", String.valueOf(t.getMessage()));
				Toast.makeText(RecipeSubstituteActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Posts the food log id with the liked substitute's id. A successful reply changes nothing on
	 * screen; only failures are reported.
	 */
	private void apiCallLikeSubstitute(String foodLogId, String id) {
		showProgress();
		Map<String, String> params = new HashMap<>();
		params.put("food_log_id", foodLogId);
		params.put("liked_substitute", id);
		ApiClient.getClient().create(ApiInterface.class).likeFoodSuggestion(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<FoodLogObj>>() {
			@Override
			public void onResponse(Call<ApiResp<FoodLogObj>> call, Response<ApiResp<FoodLogObj>> response) {
				hideProgress();
				if (response.isSuccessful() && response.body().getCode() == 200) {
				} else
					showServerError(response.body());
			}

			@Override
			public void onFailure(Call<ApiResp<FoodLogObj>> call, Throwable t) {
				hideProgress();
				Log.e("something", String.valueOf(t.getMessage()));
				Toast.makeText(RecipeSubstituteActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
			}
		});

	}


	/**
	 * Adapter callback for an ingredient. It remembers the ingredient and flags the ingredient
	 * path, then opens the same picker as the entry-level button.
	 */
	@Override
	public void onSubstituteIngredients(RecipeIngredients item) {
		isFromIngredients = true;
		recipeIngredients = item;
		Intent i = new Intent(RecipeSubstituteActivity.this, FoodCreateDiatplanActivity.class);
		i.putExtra("data", "Suggestion");
		startActivityForResult(i, FOOD_SUGGESTION);
	}

	/**
	 * Adapter callback. It sets the flag first so the callback edits the ingredient list at this
	 * position.
	 */
	@Override
	public void onDeleteSubstitute(String id, int position) {
		isDeleteIngredient = true;
		apiCallDeleteSubstitute(id, position);
	}

	/**
	 * Fetches the trainer's ribbon description as HTML, turns it into plain text, and shows it in
	 * a dialog titled with the given name.
	 */
	private void getRibbonDetails(String id, final String title) {
		showProgress();
		Map<String, String> params = new HashMap<>();
		params.put("trainer_id", id);
		ApiClient.getClient().create(ApiInterface.class).getRibbonDescription(AppPref.getSecureToken(this), params).enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
			@Override
			public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
				hideProgress();
				if (response.isSuccessful() && response.body().getCode() == 200) {
					String html = response.body().getData().getDescription();
					String htmlAsString;
					// On API 24 and higher, the two-argument fromHtml with legacy mode is used;
					// older versions use the one-argument form.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
						htmlAsString = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
					else
						htmlAsString = Html.fromHtml(html).toString();

					showDialogFailure(title, htmlAsString);
				} else
					showServerError(response.body());
			}


			@Override
			public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
				hideProgress();
				Log.e("something", String.valueOf(t.getMessage()));
				Toast.makeText(RecipeSubstituteActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
			}
		});


	}

	/**
	 * Opens the recipe diet plan screen with the last picked food and the stored user id. It does
	 * nothing until the picker has returned a food.
	 */
	@Override
	public void onClick() {
		if (foodBean != null) {
			Intent intent = new Intent(RecipeSubstituteActivity.this, ActivitySelectRecipeDietPlan.class);
			intent.putExtra("food", foodBean);
			intent.putExtra("data", AppPref.getUserId(RecipeSubstituteActivity.this));
			startActivity(intent);
		}
	}

	@Override
	public void OnLikeClicked(String substituteId, String id) {
	}

}
