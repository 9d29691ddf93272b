/*
 * Drives the child list screen: it loads a user's children through ChildRepository, acting as its
 * own callback, deletes a child and reloads, and runs the photo flow. startGallery or startCapture
 * records the child, its list position and a temp JPEG file. onActivityResult then routes by
 * request code: a gallery pick is copied into that file, while a camera shot is already there.
 * Both go to a crop screen, and its result is uploaded to Firebase Storage; the download URL is
 * saved on the child through an edit, and the view redraws that position. setView must run before
 * any call, and a start method must set child and file before a photo result arrives.
 */
package com.torlara.superpontos.presentation.Child.Main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ChildRepository;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

public class ChildMainPresenter implements ChildMainContract.Presenter,
    ResourceCallback<Resource<ArrayList<Child>>> {

  /**
   * Request codes for the photo steps. onActivityResult tells the steps apart by these values, so
   * they must stay distinct from each other and from REQUEST_FORM.
   */
  private static final int RESULT_CAMERA = 100;
  private static final int RESULT_GALLERY = 150;
  private static final int RESULT_CROP = 200;

  static final int REQUEST_PERMISSION = 190;
  static final int REQUEST_FORM = 99;

  private ChildMainContract.View mView;
  @Inject
  ChildRepository childRepository;
  private FirebaseStorage storage = FirebaseStorage.getInstance();
  private File file;
  private Uri fileUri;
  private Child child;
  private int position;

  @Inject
  SPUtils spUtils;

  /**
   * The presenter injects its own repository and SPUtils on construction, so it can be created
   * with new.
   */
  public ChildMainPresenter() {
    SuperPontos.getInstance().getComponentApplication().inject(this);
  }

  @Override
  public void setView(ChildMainContract.View v) {
    mView = v;
  }

  @Override
  public void list(String uid) {
    childRepository.get(uid, this);
  }

  @Override
  public void del(String uid, String id) {
    // On success the list is reloaded for the user stored in spUtils rather than the uid passed
    // in, and the result of that reload clears the wait shown on LOADING.
    childRepository.del(uid, id, resource -> {
      if (resource.status == Resource.Status.LOADING) {
        mView.showWait(R.string.aguarde);
      } else if (resource.status == Resource.Status.SUCCESS) {
        list(spUtils.getUserId());
      } else if (resource.status == Resource.Status.ERROR) {
        mView.hideWait();
        mView.showError(resource.message);
      }
    });
  }

  @Override
  public void onComplete(Resource<ArrayList<Child>> data) {
    if (data.status == Resource.Status.LOADING) {
      mView.showWait(R.string.aguarde);
    } else if (data.status == Resource.Status.SUCCESS) {
      mView.hideWait();
      mView.process(data.data);
    } else if (data.status == Resource.Status.ERROR) {
      mView.hideWait();
      mView.showError(data.message);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A form that finished with RESULT_OK triggers a reload; a cancelled form leaves the list as
    // it is.
    if (requestCode == REQUEST_FORM && resultCode == Activity.RESULT_OK) {
      list(spUtils.getUserId());
    } else if (requestCode == RESULT_GALLERY && resultCode == Activity.RESULT_OK) {
      Bitmap bitmap;
      try {
        // The picked image is decoded from its content URI and rewritten as JPEG at quality 100
        // into the file made by startGallery, so the crop step reads a local file. Any failure is
        // printed and the flow stops there.
        bitmap = MediaStore.Images.Media.getBitmap(mView.getContext().getContentResolver(), data.getData());

        fileUri = Uri.fromFile(file);
        FileOutputStream fos = new FileOutputStream(fileUri.getPath());

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        fos.flush();
        fos.close();

        mView.startActivityForResult(Tools.getIntentCrop(file), RESULT_CROP);

      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (requestCode == RESULT_CAMERA && resultCode == Activity.RESULT_OK) {
      try {
        // The camera wrote straight into file through EXTRA_OUTPUT, so cropping can start at once.
        mView.startActivityForResult(Tools.getIntentCrop(file), RESULT_CROP);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (requestCode == RESULT_CROP && resultCode == Activity.RESULT_OK) {
      Bitmap photo;
      Bundle extras = data.getExtras();
      // The cropped bitmap comes from the data extra when present. Otherwise, on Android N and
      // later, it is decoded from the path of the returned URI, and failing that from the local
      // file.
      if (extras != null && extras.getParcelable("data") != null) {
        photo = extras.getParcelable("data");
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && data.getData() != null) {
        photo = BitmapFactory.decodeFile(data.getData().getPath());
      } else {
        photo = BitmapFactory.decodeFile(file.getPath());
      }

      if (photo != null) {
        try {
          mView.showWait(R.string.aguarde);

          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
          byte[] photoByte = baos.toByteArray();

          // The object path is built from the child's owner and id, so uid u1 and id c7 give
          // profile/u1/c7.jpg, and a new photo replaces the old one at the same path.
          StorageReference storageReference = storage.getReference().child("profile/" + child.uid + "/" + child.id + ".jpg");

          storageReference
              .putBytes(photoByte)
              .continueWithTask(task -> storageReference.getDownloadUrl())
              .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                  Uri resultado = task.getResult();
                  // A null URL leaves the old photo value, but the child is still saved.
                  if (resultado != null) {
                    child.photo = resultado.toString();
                  }
                  childRepository.edit(child, resource -> {
                    if (resource.status == Resource.Status.SUCCESS) {
                      mView.hideWait();
                      mView.changePhoto(child, position);
                    } else if (resource.status == Resource.Status.ERROR) {
                      mView.hideWait();
                      mView.showError(resource.message);
                    }
                  });
                } else {
                  mView.hideWait();
                  mView.showError(task.getException().getMessage());
                }
              });

          baos.flush();
          baos.close();

        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private File getFile() {
    // createTempFile adds random characters between this prefix and .jpg, so repeated picks for
    // the same child give new files. On IOException null is returned.
    String rand = "profile_" + child.id;

    File diretorioDestino = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    File diretorio = new File(diretorioDestino, "superpontos");

    // mkdir creates only the last folder, under the shared Pictures directory.
    if (!diretorio.exists())
      diretorio.mkdir();

    File imagem = null;
    try {
      imagem = File.createTempFile(rand, ".jpg", diretorio);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return imagem;
  }

  void startGallery(Child child, int position) {
    this.child = child;
    this.position = position;
    file = getFile();

    Intent it = new Intent();
    it.setDataAndType(Uri.parse(Environment.getRootDirectory().getPath()), "image/*");
    it.setAction(Intent.ACTION_GET_CONTENT);
    it = Intent.createChooser(it, "Selecione uma foto");

    mView.startActivityForResult(it, RESULT_GALLERY);
  }

  void startCapture(Child child, int position) {
    this.child = child;
    this.position = position;
    Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // If no camera app resolves, nothing is launched: child and position are set, but file keeps
    // its earlier value.
    if (it.resolveActivity(mView.getContext().getPackageManager()) != null) {
      file = getFile();

      // A partir do Nougat o compartilhamento de arquivos exige o uso de FileProvider.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        fileUri = FileProvider.getUriForFile(mView.getContext(), "com.torlara.superpontos.provider", file);
      } else {
        // Before Nougat a plain file URI is passed to the camera app.
        fileUri = Uri.fromFile(file);
      }

      it.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

      mView.startActivityForResult(it, RESULT_CAMERA);
    }
  }
}
