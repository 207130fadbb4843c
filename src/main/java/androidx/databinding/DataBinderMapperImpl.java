/*
 * Adds the app module's generated binding mapper to this merged mapper, so binding lookups can
 * reach that module's layouts.
 */
package androidx.databinding;

/**
 * Per-app class the data-binding compiler generates; DataBindingUtil instantiates it by name. It merges the
 * app's mapper, which brings in its dependencies (the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.gs.sscclient.DataBinderMapperImpl());
  }
}
