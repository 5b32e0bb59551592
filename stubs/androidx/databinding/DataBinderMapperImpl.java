/* Stand-in for the androidx.databinding.DataBinderMapperImpl the data binding compiler generates for the app (no such build step here). */
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app module's mapper, added by name, and through it the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.dorletor.vlwalk.DataBinderMapperImpl");
    }
}
