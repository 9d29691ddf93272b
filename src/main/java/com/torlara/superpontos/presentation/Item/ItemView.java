/*
 * Form activity for adding or editing a single Item's description, with the mode chosen by the
 * OPTION extra. onCreate builds the Item to work on: either the MODEL extra when editing, or a new
 * Item tied to the CHILD extra's uid and id. It then shows that Item's description. Pressing the
 * button validates the field, copies the text into the Item and hands it to the presenter, which
 * calls back through process to set RESULT_OK and close, so ItemActivity reloads its list.
 */
package com.torlara.superpontos.presentation.Item;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.presentation.SuperPontos;

import javax.inject.Inject;

public class ItemView extends DeloreBaseActivity<ItemView> implements ItemContract.View, View.OnClickListener {

   @Inject
   ItemPresenter presenter;

   private EditText edDesc;
   private String opt;
   private Item item;

   /**
    * Extra keys and the two OPTION values; ItemActivity uses these same constants when it launches
    * this form.
    */
   public static final String CHILD = "child";
   public static final String OPTION = "option";
   public static final String MODEL = "model";
   public static final String ADD = "add";
   public static final String EDIT = "edit";

   public ItemView() {
      SuperPontos.getInstance().getComponentApplication().inject(this);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_item_form);
      setSupportActionBar(findViewById(R.id.toolbar));

      setIconActionBarClose();

      opt = getIntent().getStringExtra(OPTION);
      Child child = getIntent().getParcelableExtra(CHILD);

      // OPTION must be present; any value other than EDIT sets the add title and builds a new
      // Item.
      if (opt.equals(EDIT)) {
         setTitle(activity.getString(R.string.editar_item_avaliacao));
      } else {
         setTitle(activity.getString(R.string.adicionar_item_avaliacao));
      }

      edDesc = findViewById(R.id.edDescricao);

      Button btnAdd = findViewById(R.id.btnAdicionar);
      btnAdd.setOnClickListener(this);

      if (opt.equals(EDIT)) {

         this.item = (Item) getIntent().getSerializableExtra(MODEL);
         this.bind();

      } else {
         // A new Item only gets the owner ids here; its description is filled from the field on
         // submit.
         this.item = new Item();
         this.item.uid = child.uid;
         this.item.childId = child.id;

         this.bind();
      }

      // The presenter needs this view before any save or edit callback arrives.
      this.presenter.setView(this);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      //noinspection SimplifiableIfStatement
      if (id == android.R.id.home) {
         finish();
         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.btnAdicionar) {

         edDesc.setError(null);

         // Empty text blocks submission, but whitespace-only text passes this check.
         if (edDesc.getText().toString().equals("")) {
            edDesc.setError(activity.getString(R.string.fied_required));
            edDesc.requestFocus();
            return;
         }

         if (opt.equals(ADD)) {

            // loadItem must run first so the Item carries the current text.
            this.loadItem();
            this.presenter.saveItem(this.item);

         } else if (opt.equals(EDIT)) {

            this.loadItem();
            this.presenter.editItem(this.item);
         }
      }
   }

   private void loadItem() {
      this.item.description = edDesc.getText().toString();
   }

   private void bind() {
      edDesc.setText(this.item.description);
   }

   @Override
   public void showMsg(String message) {
      showMessageBase(message);
   }

   @Override
   public void requestFocus() {
      edDesc.requestFocus();
   }

   /**
    * Called by the presenter on SUCCESS; RESULT_OK is what makes ItemActivity reload.
    */
   @Override
   public void process() {
      hideWaitBase();
      setResult(RESULT_OK);
      finish();
   }

   @Override
   public void showWait(int resId) {
      showWaitBase(activity.getString(resId));
   }

   @Override
   public void hideWait() {

   }

   @Override
   public void showError(String s) {

   }

   @Override
   public void hideError() {

   }

   @Override
   public Context getContext() {
      return this;
   }
}
