package com.zaltatia.qizhuang.ui.personal;

enum RegistFragment$Command {
  FAILED, SUCCESS, START_TIME, ADD_TIME, STOP_TIME;
}
