package app.connection;

/**
 * Where a connect takes its node config from: none given (NullValue, fetched from the backend) or
 * a list of configs to pick from (ListValue).
 */
public abstract sealed class ExternalConfig permits ListValue, NullValue {
}
