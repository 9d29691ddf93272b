/*
 * Sends an Item to ItemsRepository to add or edit it, and turns the repository's Resource states
 * into calls on the attached view. setView must be called before saveItem or editItem, because
 * onComplete uses mView directly. The repository is injected in the constructor through the
 * application component.
 */
package com.torlara.superpontos.presentation.Item;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.SuperPontos;

import javax.inject.Inject;

public class ItemPresenter implements ItemContract.Presenter, ResourceCallback<Resource<String>> {

   private ItemContract.View mView;

   @Inject
   ItemsRepository itemsRepository;

   public ItemPresenter() {
      SuperPontos.getInstance().getComponentApplication().inject(this);
   }

   @Override
   public void setView(ItemContract.View view) {
      this.mView = view;
   }

   @Override
   public void saveItem(Item item) {
      this.itemsRepository.add(item, this);
   }

   @Override
   public void editItem(Item item) {
      this.itemsRepository.edit(item, this);
   }

   /**
    * LOADING shows the wait dialog; SUCCESS hides it and lets the view finish through process;
    * ERROR shows the message and returns focus to the input field.
    */
   @Override
   public void onComplete(Resource<String> resource) {
      if (resource.status == Resource.Status.LOADING) {

         this.mView.showWait(R.string.aguarde);

      } else if (resource.status == Resource.Status.SUCCESS) {

         this.mView.hideWait();
         this.mView.process();

      } else if (resource.status == Resource.Status.ERROR) {

         this.mView.hideWait();
         this.mView.showMsg(resource.message);
         this.mView.requestFocus();
      }
   }
}
