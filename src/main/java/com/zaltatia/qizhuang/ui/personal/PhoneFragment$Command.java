package com.zaltatia.qizhuang.ui.personal;

enum PhoneFragment$Command {
  BIND, SEND, TIMER, ERROR;
}
