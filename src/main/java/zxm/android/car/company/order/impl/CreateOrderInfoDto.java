/*
 * Declares builders that fill an AddOrderDto from the add-order screen's binding, one for each
 * order kind, each taking a DTO and returning one. It also declares a boxed-Boolean update hook
 * and a package-info display hook.
 */
package zxm.android.car.company.order.impl;

import zxm.android.car.company.order.dto.AddOrderDto;
import zxm.android.car.databinding.ActivityAddOrderBinding;

public interface CreateOrderInfoDto {

    AddOrderDto createLongRentInfo(ActivityAddOrderBinding binding,AddOrderDto addOrderDto);

    AddOrderDto createDailyRentInfo(ActivityAddOrderBinding binding , AddOrderDto addOrderDto);

    AddOrderDto createSelfDrivingInfo(ActivityAddOrderBinding binding , AddOrderDto addOrderDto);

    AddOrderDto createSinglePickUpPersonInfo(ActivityAddOrderBinding binding,AddOrderDto addOrderDto);

    void updateIsLectricDoor(Boolean checked);

    void isShow(String carPackageInfo);
}
