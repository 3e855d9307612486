package app.config.enums;

public enum ErrorType
{
  UNDEFINED_ERROR
}
