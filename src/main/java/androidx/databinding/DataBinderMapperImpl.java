package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates at start-up (the data-binding generator writes this class
 * into every app); it hands layouts on to this app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tool.jizhang.DataBinderMapperImpl());
  }
}
