/*
 * Registers one module mapper with the merged mapper when constructed, so every binding lookup
 * made through this class is delegated to it.
 */
package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil creates by this name: the shell module's mapper, which
 * brings in the mappers of the modules it depends on (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nordeza.pen.DataBinderMapperImpl());
  }
}
