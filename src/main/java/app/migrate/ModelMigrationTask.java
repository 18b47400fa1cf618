/*
 * Runs one of two jobs chosen by kind. Kind 0 moves models stored under a legacy translate folder
 * into directories supplied by the payload's file manager and deletes the old tree. Any other kind
 * executes the payload as a ModelTask. The payload's type must match kind, because run casts it
 * without checking.
 */
package app.migrate;

import mlmodel.ModelType;

import com.google.android.gms.common.util.Base64Utils;

import translation.ModelFileCodec;
import translation.ModelManagerOwner;
import translation.ModelTask;

import java.io.File;
import java.util.List;

import logging.Logger2;

import mlerrors.ModelCreationException;

public final class ModelMigrationTask
  implements Runnable
{
  public final int kind;
  public final Object payload;

  public ModelMigrationTask(Object paramObject, int kind)
  {
    this.kind = kind;
    this.payload = paramObject;
  }

  @Override
  public final void run()
  {
    int kind = this.kind;
    Object payload = this.payload;
    switch (kind)
    {
    case 0:
    {
      // Moves legacy translate models into the current model directories, then removes the old folders.
      LegacyModelMigrator task = (LegacyModelMigrator)payload;
      task.getClass();
      // Only this one folder under the no-backup files directory is scanned; if it is absent,
      // listFiles returns null, nothing is touched, and the task still completes below.
      File file = new File(task.context.getNoBackupFilesDir(), "com.google.firebase.ml.translate.models");
      File[] files = file.listFiles();
      if (files != null)
      {
        for (int i=0; i<files.length; i++) {
          File file1 = files[i];
          LegacyModelMigrator owner = task;
          // A valid entry name has exactly two '+'-separated parts that both decode as unpadded
          // URL-safe base64; the -1 limit keeps trailing empty parts, so "a+b+c" splits into three
          // parts and is skipped.
          String[] parts = file1.getName().split("\\+", -1);
          int valid;
          int j;
          if (parts.length == 2)
          {
            try
            {
              Base64Utils.decodeUrlSafeNoPadding(parts[0]);
              // j is set between the two decodes, but either failure resets it to 0, so valid is 1
              // only when both parts decode.
              j = 1;
              Base64Utils.decodeUrlSafeNoPadding(parts[1]);
            }
            catch (IllegalArgumentException e) {
              j = 0;
            }
            valid = j;
          } else {valid = 0;
          }
          if ((valid != 0) && (file1.isDirectory())){
            File[] files1 = file1.listFiles();
            if (files1 != null) {
              for (int m = 0; m < files1.length; m++) {
                File file2 = files1[m];
                String name = file2.getName();
                int length;
                // Names that parseName rejects are skipped; only names parsing into two parts that
                // are directories get moved.
                try { length = ModelFileCodec.parseName(name).length; } catch (IllegalArgumentException e) { continue; }
                if ((length == 2) && (file2.isDirectory())){
                  File file3;
                  // If the target directory cannot be created, the failure is logged and that
                  // model's folder is not deleted here.
                  try { file3 = owner.fileManager.getModelDirectory(name, ModelType.TRANSLATE, false); } catch (ModelCreationException e) { Logger2.warnWithCause("TranslateMigrator", "Error creating model directory for ".concat(name), e); continue; }

                  List list=ModelFileCodec.modelFileNames(name);int size=list.size();
                  // Each listed model file is moved by rename when the target is absent; when the
                  // target already exists, the legacy copy is deleted instead.
                  for(int k=0;k<size;k++) { String fileName=(String)list.get(k); File file4=new File(file2,fileName); File file5=new File(file3,fileName);
                    if(!file4.exists())
                      continue;
                    if(!file5.exists()&&!file4.renameTo(file5))Logger2.warn("MlKitLegacyMigration","Error moving model file "+file4+" to "+file5);
                    if(file4.exists()&&!file4.delete())
                      Logger2.warn("MlKitLegacyMigration","Error deleting model file ".concat(String.valueOf(file4)));
                  }
                  // Folders are removed innermost first: each model folder after its files, the
                  // entry folder after its models, and the root last.
                  LegacyModelMigrator.deleteFile(file2);
                }
              }
              LegacyModelMigrator.deleteFile(file1);
            }
          }
        }
        LegacyModelMigrator.deleteFile(file);
      }
      // Completion is signalled with a null result whenever case 0 doesn't throw, including when
      // no legacy folder was found.
      task.taskCompletionSource.setResult(null);
      return;
    }
    // Any kind other than 0 treats the payload as a ModelTask and runs it on this thread.
    default:
      ((ModelTask)payload).execute();
      return;
    }
  }
}
