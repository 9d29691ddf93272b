/*
 * Collects a child's name and email in a form and saves it through ChildRepository, in add or edit
 * mode chosen by the OPTION intent extra. In edit mode the Child arrives as a parcelable extra and
 * fills the fields; in add mode a new Child is built when the form is submitted. The activity is
 * its own callback for the save. On success it looks the record up with find, then either finishes
 * with RESULT_OK (edit) or adds three default items and finishes once the last of them reports
 * back. The fields opt and child carry the mode and the record between these steps.
 */
package com.torlara.superpontos.presentation.Child.Form;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.SuperPontos;

import javax.inject.Inject;

public class ChildForm extends DeloreBaseActivity implements View.OnClickListener, ResourceCallback<Resource<String>> {

  public static final String OPTION = "option";
  public static final String MODEL = "child";
  public static final String EDIT = "edit";
  public static final String ADD = "add";

  private EditText edEmail;
  private EditText edName;

  private String opt;
  private Child child;

  @Inject
  ChildRepository childRepository;

  @Inject
  ItemsRepository itemsRepository;

  @Inject
  SPUtils spUtils;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_child_form);
    SuperPontos.getInstance().getComponentApplication().inject(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    setIconActionBarClose();

    // opt decides the title here, whether the child extra is read below, and which repository call
    // onClick makes; any value other than EDIT gets the add title.
    opt = getIntent().getStringExtra(OPTION);

    if (opt.equals(EDIT)) {
      setTitle(getString(R.string.editar_filho));
    } else {
      setTitle(getString(R.string.adicionar_filho));
    }

    edName = findViewById(R.id.edName);
    edEmail = findViewById(R.id.edEmail);
    Button btnAdicionar = findViewById(R.id.btnAdicionar);
    btnAdicionar.setOnClickListener(this);

    if (opt.equals(EDIT)) {
      child = getIntent().getParcelableExtra(MODEL);
      bind();
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up arrow reports RESULT_CANCELED so the caller can tell a dismissed form from a saved
      // one.
      setResult(Activity.RESULT_CANCELED);
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btnAdicionar) {
      // Errors from an earlier attempt are cleared first, so only the field failing now is
      // flagged.
      edName.setError(null);
      edEmail.setError(null);

      // Only an exactly empty string fails, so text made only of spaces passes. Name is checked
      // before email, and the method returns at the first failure.
      if (edName.getText().toString().equals("")) {
        edName.setError(getString(R.string.fied_required));
        edName.requestFocus();
        return;
      }

      if (edEmail.getText().toString().equals("")) {
        edEmail.setError(getString(R.string.fied_required));
        edEmail.requestFocus();
        return;
      }

      // An opt that is neither ADD nor EDIT passes validation and then does nothing.
      if (opt.equals(ADD)) {
        child = new Child();
        // Only a new child gets the owner id from spUtils; an edited child keeps the uid it
        // arrived with.
        child.uid = spUtils.getUserId();
        loadChild();
        childRepository.add(child, this);
      } else if (opt.equals(EDIT)) {
        loadChild();
        childRepository.edit(child, this);
      }

    }
  }

  private void loadChild() {
    child.name = edName.getText().toString();
    child.email = edEmail.getText().toString();
  }

  private void bind() {
    edName.setText(child.name);
    edEmail.setText(child.email);
  }

  @Override
  public void onComplete(Resource<String> data) {
    if (data.status == Resource.Status.LOADING) {
      showWaitBase(getString(R.string.aguarde));
    } else if (data.status == Resource.Status.SUCCESS) {
      // The string payload of the save result is passed to find, and the flow moves on only when
      // that lookup succeeds. A LOADING status from find is ignored, so the wait stays up.
      childRepository.find(data.data, resource -> {
        if(resource.status == Resource.Status.SUCCESS){
          callAddItem();
        }else if(resource.status == Resource.Status.ERROR){
          hideWaitBase();
          showMessageBase(resource.message);
        }
      });
    } else if (data.status == Resource.Status.ERROR) {
      hideWaitBase();
      showMessageBase(data.message);
    }
  }

  private void callAddItem() {
    // Edits end here with RESULT_OK; only added children get default items.
    if(opt.equals(EDIT)){
      setResult(Activity.RESULT_OK);
      finish();
      return;
    }
    addItems("Obedecer", false);
    addItems("Realizar Tarefas Domésticas", false);
    addItems("Realizar Tarefas Escolares", true);
  }

  /**
   * Each item is linked through child.id. close is true only in the last of the three calls, so
   * the activity finishes when that item's callback reports success or error, whatever the other
   * two report.
   */
  private void addItems(String description, boolean close) {
    Item i = new Item();
    i.childId = child.id;
    i.description = description;
    itemsRepository.add(i, resource -> {
      if(resource.status == Resource.Status.SUCCESS || resource.status == Resource.Status.ERROR){
        hideWaitBase();
        if(close){
          setResult(Activity.RESULT_OK);
          finish();
        }
      }
    });
  }
}
