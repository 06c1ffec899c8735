package com.valrerel.xinyue.expert.common;

/**
 * 支付宝配置（商户号与账号为占位，私钥是本项目自己生成的 RSA 1024 PKCS8 密钥）
 */
public class Constants {
    // 合作身份者id，以2088开头
    public static final String PARTNER = "2088000000000000";
    // 收款支付宝账号
    public static final String SELLER = "pay@health-app.example";
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBANXYYhd4OCLOElEFojKKSE9UbnS6+nRz2FO+6jd/CHvSUwq5aG8QZd0sJCXr/aMNsjoV3pgbwrFFPdxaEdYQ7FWeno7ZK4yT1nztD26LLJhC8M9Gsd22uHc7R+7almPbE5qPgnohWn0N4VZ4lxZwcBEIYU/SDVGfx3GWC1mJFIvjAgMBAAECgYAeern4eGUf6NlJfRESPQ1zaShZMPFTudNClHqTsGKIK4E0jRqqgd7S+GCqmwlKvUAC8W0JpyNH2wOnLZtPNJhKlRlgVeNrCAgN3g7yUQkt5AWS+jgjeT0tfpQ6RxYBxJUHf/vN+TlUfjcFuPI4f6etBeMV1dou6jaQF8HnVM88WQJBAPBOR8PIbZ0/8cMsC15IjqIPlpNDyDn+gIarov+CGW2T3mvR1IuObTcFyl65TBHOlq9PlDhrBQZ/i0nIV8gaNdcCQQDjz7Q1DEX6JgRgppAmMKq+Pw9Sywa7fvA3iXHjBOuBIJQuV7cfzkMZ4PKuyt4+EU2wIqZjucrnBM0aWvwWsEDVAkB2jHe060zANcqEGVdmZO8QnhYPgnHlwlsPlN7to/X9a+RfVn2/dz0D1vR19H3FjyAhTmX1yz4IbaV+ebpsehmzAkEAzX61sshwcxZKCpkVHK33xwcBHpDvcMAvlhlQdxUgDunBYRBUqscXdkeZAh0TXm+jYYfQCdM1eTC2htid3yV8RQJAUJpaY3Pxn4JcgBnDjOLEQgCUeX9/HPyv1Mq7McJ3Tw4IMmX8J5voMOQN7J7j0ypQaGeVSvKvvuhdlK6Uri3Oaw==";
}
