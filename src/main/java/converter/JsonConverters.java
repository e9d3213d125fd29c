package converter;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import retrofit2.Converter;

/**
 * Retrofit converters for the API's JSON bodies, read into the fastjson models.
 */
public class JsonConverters {

    public static Converter.Factory create() {
        return Retrofit2ConverterFactory.create();
    }
}
