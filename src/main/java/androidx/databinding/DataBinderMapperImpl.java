package androidx.databinding;

/**
 * Loaded by DataBindingUtil by this name; hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Every layout lookup goes on to the app package's mapper added here.
    addMapper(new com.torlara.superpontos.DataBinderMapperImpl());
  }
}
