package androidx.databinding;

/**
 * The mapper DataBindingUtil creates; stands in for the compiler's output and adds the one module
 * mapper of the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norvavel.commonframework.DataBinderMapperImpl());
    }
}
